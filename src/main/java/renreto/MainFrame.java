/*
 * Runs the game window: a menu bar, a row of drop arrows, the board image and the scoreboard, all
 * drawn into one 700x450 off-screen buffer. The game reports moves, turns, wins and ties through
 * the GUI callbacks. Each callback stores the new state, sets dirty flags and asks for a repaint.
 * draw then redraws only the flagged parts into the buffer and copies the whole buffer to the
 * screen. Moving the mouse over the arrow strip highlights a column, and a click there gives that
 * column to the waiting PlayerListener once.
 */
package renreto;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Locale;

public class MainFrame extends Frame implements GUI, ActionListener, MouseMotionListener, MouseListener {
	private static final long serialVersionUID = 1L;
	private Game game;
	
	/**
	 * Winner code passed to scoreboard and playground: -1 while there is no result, the number
	 * from playerWon, or 0x03 after a tie; it is reset to -1 when a new game starts.
	 */
	private int winner = -1;
	
	private MenuBar menu;
	private Menu renreToMenu, langMenu, aboutMenu;
	private MenuItem[] renreToItems, langItems, aboutItems;
	
	/**
	 * Highlighted drop column, counted from 1 to Field.WIDTH, or 0 when the pointer is outside the
	 * arrow strip.
	 */
	private int throwArrow = 0;
	/**
	 * Dirty flags: draw repaints only the flagged parts into the buffer and clears each flag once
	 * that part is drawn.
	 */
	private boolean arrowsChanged = false;
	private boolean scoreboardChanged = false;
	private boolean playgroundChanged = false;
	
	private Playground playground;
	private Scoreboard scoreboard;

	private final int xStart = 50;
	private final int yStart = 90;
	
	public final static Color backgroundColor = new Color(235,235,235); 
	
	/**
	 * Every draw copies all of this buffer to the screen, so parts that are not flagged keep their
	 * last image.
	 */
	private BufferedImage bi;
	private Graphics bg;
	
	private Image arrow;
	private Image arrowdis;
	/**
	 * Waiting move request: set by requestMove, cleared by the click that answers it, and clicks
	 * are ignored while it is null.
	 */
	private PlayerListener listener;
	private Field field;
	private int playerTurn;
	
	public MainFrame() {
		ImageTracker.init(this);
		
		playground  = new Playground(getToolkit(), this);
		scoreboard  = new Scoreboard(getToolkit(), this);
		
		createMenu();
		setLayout(null);
		setResizable(false);
		setSize(700, 450);
		
		arrow = getToolkit().getImage(getClass().getClassLoader().getResource("gfx/arrow.png"));
		arrowdis =  getToolkit().getImage(getClass().getClassLoader().getResource("gfx/arrowdis.png"));
		ImageTracker.addImage(arrow);
		ImageTracker.addImage(arrowdis);
		
		bi = new BufferedImage(700, 450, BufferedImage.TYPE_INT_ARGB);
		bg = bi.getGraphics();

		bg.setColor(backgroundColor);
		// Pre-filled with the background colour so areas nothing draws on match the frame.
		bg.fillRect(0, 0, bi.getWidth(), bi.getHeight());
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		
		addMouseMotionListener(this);
		addMouseListener(this);
		
		// Waits for the images registered with ImageTracker before the first draw into the buffer
		// uses them.
		ImageTracker.waitForImages();
		arrowsChanged = true;	
		scoreboardChanged = true;
		playgroundChanged = true;
		playground.genCells();
		repaint();
	}
	
	public void actionPerformed(ActionEvent e) { 
		if(e.getSource() == renreToItems[0]) {
			NewGame dlg = new NewGame(this);
			dlg.setVisible(true);
			
			// The dialog is modal, so setVisible returns only after OK, Cancel or closing. The old
			// winner is cleared so the new board starts without a result.
			if(dlg.isOk()) {
				winner = -1;
				game = dlg.getGame(this);
				game.start();
			}
		} else if(e.getSource() == renreToItems[1]) {
			System.exit(0);
		} else if(e.getSource() == langItems[0]) {
			Messages.setLocale(new Locale("en", "US"));
			retranslate();
		} else if(e.getSource() == langItems[1]) {
			Messages.setLocale(new Locale("de", "DE"));
			retranslate();
		} else if(e.getSource() == langItems[2]) {
			Messages.setLocale(new Locale("en", "1337"));
			retranslate();
		} else if(e.getSource() == aboutItems[0]) {
			About aboutDlg = new About(this);
			aboutDlg.setVisible(true);
		}
	}
	
	/**
	 * Only labels read from Messages are reset; the language item names and the "renreTo" title stay
	 * fixed.
	 */
	private void retranslate() {
		renreToItems[0].setLabel(Messages.getString("MainFrame.new"));
		renreToItems[1].setLabel(Messages.getString("MainFrame.exit"));
		
		langMenu.setLabel(Messages.getString("MainFrame.lang"));
		
		aboutMenu.setLabel(Messages.getString("MainFrame.about"));
		aboutItems[0].setLabel(Messages.getString("MainFrame.about")+" renreto");
		
		scoreboardChanged = true;
		playgroundChanged = true;
		repaint();
	}
	
	private void createMenu() {
		menu = new MenuBar();
		
		renreToMenu = new Menu("renreTo");
		renreToItems = new MenuItem[2];
		renreToItems[0] = new MenuItem(Messages.getString("MainFrame.new"));
		renreToItems[1] = new MenuItem(Messages.getString("MainFrame.exit"));
		for (int i = 0; i < renreToItems.length; i++) {
			renreToItems[i].addActionListener(this);
		}
		renreToMenu.add(renreToItems[0]);
		renreToMenu.addSeparator();
		renreToMenu.add(renreToItems[1]);
		menu.add(renreToMenu);
		
		langMenu = new Menu(Messages.getString("MainFrame.lang"));
		langItems = new MenuItem[3];
		langItems[0] = new MenuItem("English");
		langItems[0].addActionListener(this);
		langItems[1] = new MenuItem("Deutsch");
		langItems[1].addActionListener(this);
		langItems[2] = new MenuItem("1337 English");
		langItems[2].addActionListener(this);
		langMenu.add(langItems[0]);
		langMenu.add(langItems[1]);
		langMenu.add(langItems[2]);
		menu.add(langMenu);
		
		aboutMenu = new Menu(Messages.getString("MainFrame.about"));
		aboutItems = new MenuItem[1];
		aboutItems[0] = new MenuItem(Messages.getString("MainFrame.about")+" renreto");
		aboutItems[0].addActionListener(this);
		aboutMenu.add(aboutItems[0]);
		menu.add(aboutMenu);
		
		setMenuBar(menu);
	}
	
	public void paint(Graphics g) {
		System.out.println("paint(): "+ (arrowsChanged?"arrowsChanged":"") + " " + (scoreboardChanged?"scoreboardChanged":"") +" "+ (playgroundChanged?"playgroundChanged":""));
		draw(g);
	}
	
	/**
	 * Overriding update skips AWT's default clearing of the frame, so the buffer is copied over
	 * the old picture without a blank frame in between.
	 */
	public void update(Graphics g) {
		System.out.println("update(): "+ (arrowsChanged?"arrowsChanged":"") + " " + (scoreboardChanged?"scoreboardChanged":"") +" "+ (playgroundChanged?"playgroundChanged":""));
		draw(g);
	}
	
	private void draw(Graphics g) {
		if(arrowsChanged) {
			for(int i=1;i<=Field.WIDTH;i++) {
				// The active arrow is shown only for the highlighted column, while a move is
				// awaited, and when that column still has room; every other column gets the
				// disabled arrow.
				if(i==throwArrow && listener!=null && !field.isColFull(i-1))
					bg.drawImage(arrow, xStart + 13 + ((throwArrow-1) * Playground.FIELDWIDTH),yStart,this);
				else
					bg.drawImage(arrowdis, xStart + 13 + ((i-1) * Playground.FIELDWIDTH),yStart,this);
			}
		
			arrowsChanged=false;
		}
		
		if(scoreboardChanged) {
			bg.drawImage(scoreboard.drawScoreboard(field, playerTurn, winner), xStart + 370, yStart+ 20, this);
			scoreboardChanged = false;
		}
		
		if(playgroundChanged) {
			bg.drawImage(playground.drawImage(winner),xStart,yStart+22,this);
			playgroundChanged=false;
		}
		g.drawImage(bi,0,0,this);
	}

	public void playerMoved(Field field, int col) {
		// The live field is kept for the column-full checks, while the playground gets its own
		// copy together with the column just played.
		this.field = field;
		playground.setField(field.clone(), col);
		playgroundChanged = true;
		scoreboardChanged = true;
		repaint();
	}

	public void requestMove(int player, PlayerListener l) {
		// Only stores the listener. No repaint is requested, so the active arrow appears after the
		// next mouse move.
		listener = l;
	}

	public void playerWon(int player) {
		winner = player;
		// The board shows the result too.
		playgroundChanged = true;
		scoreboardChanged = true;
		repaint();
	}

	public void tie() {
		winner = 0x03;
		playgroundChanged = true;
		scoreboardChanged = true;
		repaint();
	}

	public void turnChanged(int player) {
		playerTurn = player;
		scoreboardChanged = true;
		repaint();
	}

	public void mouseDragged(MouseEvent event) {}

	public void mouseMoved(MouseEvent event) {
		// The arrow strip is the band from yStart to yStart+22, 350 pixels wide from xStart; the
		// edges are included.
		if(event.getX()>=xStart && event.getX()<=xStart+350 && event.getY()<=yStart+22 && event.getY()>=yStart) {
			if(throwInArrowChanged(event.getX())){
				arrowsChanged=true;
				repaint();
			}
		} else if(throwArrow!=0) {
			throwArrow=0;
			arrowsChanged=true;
			repaint();
		}
	} 

	public void mouseClicked(MouseEvent e) {
		if(listener==null) return;
		if(e.getX()>=xStart && e.getX()<=xStart+350 && e.getY()<=yStart+22 && e.getY()>=yStart) {
			for(int i=0;i<Field.WIDTH;i++) {
				// Column i is hit when x lies strictly inside xStart+i*FIELDWIDTH and
				// xStart+(i+1)*FIELDWIDTH, so a click exactly on a border matches no column.
				// Clicks on a full column are ignored.
				if(xStart + i*Playground.FIELDWIDTH < e.getX() && xStart + (i+1)*Playground.FIELDWIDTH > e.getX() && !field.isColFull(i)){ 
					PlayerListener l = listener;
					// The listener is cleared before move runs, so a second click cannot answer
					// the same request. If move calls requestMove again, the new listener it sets
					// is kept.
					listener = null;
					l.move(i);
				}
			}
		}
	}
	
	public void mouseEntered(MouseEvent event) {}

	public void mouseExited(MouseEvent event) {}

	public void mousePressed(MouseEvent event) {}

	public void mouseReleased(MouseEvent event) {}

	/**
	 * Maps x to a column from 1 to Field.WIDTH and returns true only when that changes the
	 * highlighted column. A point on a border or outside all columns returns false and leaves
	 * throwArrow unchanged.
	 */
	private boolean throwInArrowChanged(int x) {
		for(int i=1;i<=Field.WIDTH;i++) {
			if(xStart + (i-1)*Playground.FIELDWIDTH < x && xStart + i*Playground.FIELDWIDTH > x) {
				if(throwArrow!=i) {
					throwArrow = i;
					return true;
				}
				return false;
			}
		}
		return false;
	}
}
