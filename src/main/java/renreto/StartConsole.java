/*
 * Runs 100 games between a simple AI and a depth-2 minimax AI, all reporting to one shared console
 * GUI. When the JVM exits, it prints player 1 wins, player 2 wins and ties.
 */
package renreto;

public class StartConsole
{
	private static GUIConsole gui = new GUIConsole();
	
	public static void main(String[] args)
	{
		for(int i=0; i<100; ++i)
		{
			Game game = new GameServer(StartConsole.gui, Game.PlayerType.KI, Game.PlayerType.KI, new KI[]{new KISimple(), new KIMinMax(2)});
			game.start();
		}
		// The tallies are read only in this hook, so they are printed once, when the JVM shuts
		// down.
		Runtime.getRuntime().addShutdownHook(shutdown);
	}
	private static Thread shutdown = new Thread() {
		public void run()
		{
			int[] won = StartConsole.gui.getWon();
			int tie   = StartConsole.gui.getTie();
	
			System.out.println("---------------------------------------");
			System.out.println("Player 1 Won: " + won[0]);
			System.out.println("Player 2 Won: " + won[1]);
			System.out.println("Tie         : " + tie);
		}
	};
}
