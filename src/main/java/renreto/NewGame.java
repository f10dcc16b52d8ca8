/*
 * Shows a modal dialog for choosing local, client or server mode and the kind of each player.
 * Choosing a mode swaps in the matching panel. OK or Cancel hides the dialog and records which one
 * was pressed, and closing the window counts as Cancel. The caller checks isOk and then calls
 * getGame, which builds a GameServer or GameClient from the current selections.
 */
package renreto;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class NewGame extends Dialog {
	private static final long serialVersionUID = 1L;
	private Panel modePanel = new Panel();
	private Choice mode = new Choice();
	private Panel details = new Panel();
	
	private Panel local = new Panel();
	private Choice localPlayer1 = new Choice();
	private Choice localPlayer2 = new Choice();
	
	private Panel client = new Panel();
	private Choice clientPlayer = new Choice();
	private TextField clientIP = new TextField(10);
	private TextField clientPort = new TextField("4083", 5);
	
	private Panel server = new Panel();
	private Choice serverPlayer = new Choice();
	private TextField serverPort = new TextField("4083", 5);
	
	private boolean isOk = false;
	
	private Panel quit = new Panel();
	private Button ok = new Button(Messages.getString("NewGame.ok"));
	private Button cancel = new Button(Messages.getString("NewGame.cancel"));
	
	/**
	 * Index 0 is the human player and maps to PlayerType.Local with no KI. The order must match
	 * the cases in getKI.
	 */
	private String[] players = {Messages.getString("NewGame.human"), "KIMinMax (6)", "KIMinMax (8)", "KIMinMax (10)", "KISimple", "KICrazyBug", "KIRandom"};
	
	public NewGame(Frame owner) {
		super(owner, Messages.getString("NewGame.new"), true);
		setResizable(false);
		setSize(300,150);
		Point ownerLocation = owner.getLocation();
		// Centres the dialog over its owner. Example: owner at (100,100) sized 700x450 and this
		// 300x150 dialog give (300,250).
		setLocation(ownerLocation.x + (owner.getWidth() - getWidth())/2, ownerLocation.y + (owner.getHeight() - getHeight())/2);
		
		for(int i=0;i<players.length;i++) {
			localPlayer1.add(players[i]);
			localPlayer2.add(players[i]);
			clientPlayer.add(players[i]);
			serverPlayer.add(players[i]);
		}
		
		setLayout(new GridLayout(3,1));
		
		local.setLayout(new FlowLayout());
		local.add(localPlayer1);
		local.add(localPlayer2);
		
		client.setLayout(new FlowLayout());
		client.add(clientPlayer);
		client.add(clientIP);
		client.add(clientPort);
		
		server.setLayout(new FlowLayout());
		server.add(serverPlayer);
		server.add(serverPort);
		
		mode.add(Messages.getString("NewGame.local"));
		mode.add(Messages.getString("NewGame.client"));
		mode.add(Messages.getString("NewGame.server"));
		
		mode.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// All three panels are removed before the chosen one is added, so only one is
				// shown at a time; validate then lays out the dialog again.
				details.remove(local);
				details.remove(client);
				details.remove(server);
				
				switch(mode.getSelectedIndex()) {
					case 0: details.add(local); break;
					case 1: details.add(client); break;
					case 2: details.add(server); break;
				}
				validate();
			}
		});
		
		modePanel.setLayout(new FlowLayout());
		modePanel.add(mode);
		add(modePanel);
				
		details.setLayout(new FlowLayout());
		// Starts with the local panel, matching the first mode entry that the Choice selects by
		// default.
		details.add(local);
		add(details);
		
		// actionQuit is a field initializer, and those run before the constructor body, so it is
		// already set here.
		ok.addActionListener(actionQuit);
		cancel.addActionListener(actionQuit);
		
		quit.setLayout(new FlowLayout());
		quit.add(ok);
		quit.add(cancel);
		add(quit);
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window is handled as a click on Cancel, so isOk stays false.
				actionQuit.actionPerformed(new ActionEvent(cancel,0,""));
			}
		});
	}
	
	private ActionListener actionQuit = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			isOk = (e.getSource() == ok);
			setVisible(false);
		}
	};
	
	public boolean isOk() {
		return isOk;
	}
	
	/**
	 * Returns null for the human entry and throws for an index outside the list.
	 */
	private KI getKI(int index) {
		switch(index) {
			case 0: return null;
			case 1: return new KIMinMax(6);
			case 2: return new KIMinMax(8);
			case 3:	return new KIMinMax(10);
			case 4: return new KISimple();
			case 5: return new KICrazyBug();
			case 6: return new KIRandom();
		}
		
		throw new RuntimeException("Invald index");
	}
	
	public Game getGame(GUI gui) {
		if(mode.getSelectedIndex() == 0) {
			return new GameServer(gui, 
					(localPlayer1.getSelectedIndex() == 0 ? Game.PlayerType.Local : Game.PlayerType.KI),
					(localPlayer2.getSelectedIndex() == 0 ? Game.PlayerType.Local : Game.PlayerType.KI),
					new KI[] {getKI(localPlayer1.getSelectedIndex()), getKI(localPlayer2.getSelectedIndex())});
		} else if(mode.getSelectedIndex() == 1) {
			// Client mode: the local choice is player one and the remote server is player two,
			// which has no KI. A non-numeric port makes Integer.parseInt throw
			// NumberFormatException.
			return new GameClient(gui, 
					(clientPlayer.getSelectedIndex() == 0 ? Game.PlayerType.Local : Game.PlayerType.KI),
					Game.PlayerType.NetworkServer,
					new KI[] {getKI(clientPlayer.getSelectedIndex()), null},
					clientIP.getText(),
					Integer.parseInt(clientPort.getText()));
		} else {
			// Server mode: the local choice is player one and the remote client is player two.
			return new GameServer(gui, 
					(serverPlayer.getSelectedIndex() == 0 ? Game.PlayerType.Local : Game.PlayerType.KI),
					Game.PlayerType.NetworkClient,
					new KI[] {getKI(serverPlayer.getSelectedIndex()), null},
					Integer.parseInt(serverPort.getText()));
		}
	}
}
