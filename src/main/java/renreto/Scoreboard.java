/*
 * Redraws a 250×300 side panel on every call: background fill, panel graphic, and the local IP
 * address near the bottom. When a player is to move, it adds a status line (whose turn, tie or
 * winner), then one block for each player with a coloured marker and the stones they have left.
 * Rows are placed by a running baseline, currHeight, that moves down by the font height plus a
 * gap.
 */
package renreto;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Scoreboard
{	
	private ImageObserver observer;
	private Toolkit toolkit;
	private BufferedImage image;
	private Graphics graphics;
	/**
	 * Taken once from the default font at construction; every later spacing step uses this height,
	 * not the height of the 14- or 16-point fonts set while drawing.
	 */
	private FontMetrics fm;

	private Image sbImage;
	
	public static final int SCOREHEIGHT = 300;
	public static final int SCOREWIDTH = 250;
	
	
	public Scoreboard(Toolkit toolkit, ImageObserver observer)
	{
		this.observer = observer;
		this.toolkit = toolkit;
		
		this.image = new BufferedImage(Scoreboard.SCOREWIDTH, Scoreboard.SCOREHEIGHT, BufferedImage.TYPE_INT_ARGB);
		
		this.graphics = this.image.getGraphics();
		this.fm = this.graphics.getFontMetrics();
		
		this.sbImage = this.toolkit.getImage(this.getClass().getClassLoader().getResource("gfx/scoreboardlarge.png"));
		ImageTracker.addImage(this.sbImage);
	}
	public BufferedImage drawScoreboard(Field field, int playerTurn, int winner)
	{
		int currHeight = 30;
		
		this.graphics.setColor(MainFrame.backgroundColor);
		this.graphics.fillRect(0,0,this.image.getWidth(),this.image.getHeight());
		
		this.graphics.drawImage(this.sbImage, 0, 0, this.observer);
		
		this.graphics.setColor(new Color(200,200,200));
		this.graphics.setFont(new Font("Verdana", Font.PLAIN, 14));
		// If the local host cannot be resolved, the IP line is left out and drawing carries on.
		try {
			this.graphics.drawString("IP: " + InetAddress.getLocalHost().getHostAddress(), 20, 280);
		} catch (UnknownHostException e) { }
		
		// A turn value of 0 shows only the background, graphic and IP line.
		if(playerTurn == 0) return this.image;		
		
		int[] stonesLeft = new int[2];
		// With no board, both counts stay at their default of 0.
		if(field != null)
		{
			stonesLeft[0] = field.getStonesLeft(1);
			stonesLeft[1] = field.getStonesLeft(2);
		}
		
		this.graphics.setFont(new Font("Verdana", Font.BOLD, 16));
		// Winner -1 means the game is still running; 3 means a tie; any other value is printed as
		// the winning player's number.
		if(winner == -1)
			this.graphics.drawString(Messages.getString("Scoreboard.player") + " " + playerTurn + Messages.getString("Scoreboard.turn"), 15, currHeight);
		else if(winner == 3)
			this.graphics.drawString(Messages.getString("Scoreboard.tie"), 15, currHeight);
		else this.graphics.drawString(Messages.getString("Scoreboard.player") + " " + winner + Messages.getString("Scoreboard.won"), 15, currHeight);

		currHeight += this.fm.getHeight()+8;
		// The marker's top sits the font height minus 3 above the text baseline, so it lines up
		// with the player line at x 35.
		this.graphics.drawImage(this.toolkit.getImage(this.getClass().getClassLoader().getResource("gfx/cellred.png")), 15, currHeight-this.fm.getHeight()+3, this.observer); 
		this.graphics.setFont(new Font("Verdana", Font.BOLD, 16));
		this.graphics.drawString(Messages.getString("Scoreboard.player")+ " 1:", 35, currHeight);	
		currHeight += this.fm.getHeight()+2;
		this.graphics.setFont(new Font("Verdana", Font.PLAIN, 14));
		this.graphics.drawString(Messages.getString("Scoreboard.coins") + stonesLeft[0], 35, currHeight);

		currHeight += this.fm.getHeight()+8;
		this.graphics.drawImage(this.toolkit.getImage(this.getClass().getClassLoader().getResource("gfx/cellgreen.png")), 15, currHeight-this.fm.getHeight()+3, this.observer);
		this.graphics.setFont(new Font("Verdana", Font.BOLD, 16));
		this.graphics.drawString(Messages.getString("Scoreboard.player") + " 2:", 35, currHeight);
		currHeight += this.fm.getHeight()+2;
		this.graphics.setFont(new Font("Verdana", Font.PLAIN, 14));
		this.graphics.drawString(Messages.getString("Scoreboard.coins") + stonesLeft[1], 35, currHeight);
		
		currHeight += this.fm.getHeight()+2;
		return this.image;
	}
}
