/*
 * Renders the game grid into one reused 350×300 image, one FIELDWIDTH×FIELDHEIGHT square per board
 * cell. The constructor loads the cell graphic and calls genCells, which builds one tinted copy of
 * it per row; drawImage then paints each square in its owner's colour, lays the row's copy over
 * it, and writes any result text. The board comes from setField and stays null until that is
 * called, so every square shows white until then.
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

public class Playground
{
	private ImageObserver observer;
	private BufferedImage image;
	private Graphics graphics;
	private Image cell;
	/**
	 * One tinted cell graphic per screen row, indexed by y; genCells must run before drawImage,
	 * which reads cells[y].
	 */
	private BufferedImage[] cells = null;
	
	public static final int FIELDWIDTH  = 50;
	public static final int FIELDHEIGHT = 50;
	
	private Field field = null;
	
	
	public Playground(Toolkit toolkit, ImageObserver observer)
	{
		this.observer = observer;
		// The same image and Graphics are reused on every call, so an image returned earlier
		// changes when drawImage runs again.
		this.image    = new BufferedImage(350, 300, BufferedImage.TYPE_INT_ARGB);
		this.graphics = this.image.getGraphics();
		
		this.cell     = toolkit.getImage(this.getClass().getClassLoader().getResource("gfx/cell.png"));
		
		ImageTracker.addImage(this.cell);
		this.genCells();
	}
	/**
	 * Winner 1 or 2 writes a win line, 3 writes a tie line, and any other value draws the grid
	 * only.
	 */
	public BufferedImage drawImage(int winner)
	{		
		for(int x=0; x < Field.WIDTH; ++x)
		{
			for(int y=0; y < Field.HEIGHT; ++y)
			{
				this.graphics.setColor(this.getColor(x, y));
				this.graphics.fillRect( x*Playground.FIELDWIDTH, y*Playground.FIELDHEIGHT, Playground.FIELDWIDTH, Playground.FIELDHEIGHT);
				
				// The cell graphic is drawn over the plain fill, so only its transparent parts let
				// the owner colour show through.
				this.graphics.drawImage(this.cells[y], x*Playground.FIELDWIDTH, y*Playground.FIELDHEIGHT, this.observer);

				this.graphics.setColor(new Color(200,200,200));
				this.graphics.setFont(new Font("Verdana", Font.BOLD, 18));
				if(winner == 3)
				{
					String s = Messages.getString("Scoreboard.tie");
					FontMetrics fm = this.graphics.getFontMetrics();
					// The text is centred on the fixed 350-pixel width: x is 175 minus half the
					// string width, at a fixed baseline of 100.
					this.graphics.drawString(s, 350/2-fm.stringWidth(s)/2, 100);
				}
				else if(winner == 1 || winner == 2)
				{
					String s = Messages.getString("Scoreboard.player") + " " + winner + Messages.getString("Scoreboard.won");
					FontMetrics fm = this.graphics.getFontMetrics();
					this.graphics.drawString(s, 350/2-fm.stringWidth(s)/2, 100);						
				}
			}
		}
	
		return this.image;
	}
	public void genCells()
	{
		this.cells = new BufferedImage[Field.HEIGHT];
		
		for(int y=0; y<Field.HEIGHT; ++y)
		{
			BufferedImage buffImage = new BufferedImage(Playground.FIELDWIDTH, Playground.FIELDHEIGHT, BufferedImage.TYPE_INT_ARGB);
			Graphics buffg = buffImage.getGraphics();
			buffg.drawImage(this.cell, 0, 0, this.observer);
			
			// Gradient spans the whole playground height
			Color end = new Color(38,30,141);
			Color start = new Color(121,112,241);
			// The gradient is spread over the full playground height in pixels, not over one cell,
			// so consecutive rows continue it smoothly.
			int steps = Field.HEIGHT * Playground.FIELDHEIGHT;
			
			for(int ih=0; ih<buffImage.getHeight(); ++ih)
			{
				int pixelY = y*Playground.FIELDHEIGHT+ih;
			    // Linear blend from start at pixelY 0 toward end; integer division truncates
			    // toward zero, so at pixelY = steps/2 red is -83/2 = -41 plus 121, giving 80.
			    int red   = (end.getRed()   - start.getRed())   *pixelY/steps + start.getRed();
			    int green = (end.getGreen() - start.getGreen()) *pixelY/steps + start.getGreen();
			    int blue  = (end.getBlue()  - start.getBlue())  *pixelY/steps + start.getBlue();
			    
			    Color cur = new Color(red, green, blue);
				
				for(int iw=0; iw<buffImage.getWidth(); ++iw)
				{
					// Only fully opaque pixels of exactly this colour are recoloured; every other
					// pixel keeps the cell graphic's own colour.
					if(buffImage.getRGB(iw, ih) == 0xFF004A93)
						buffImage.setRGB(iw, ih, cur.getRGB());
				}
			}
			
			this.cells[y] = buffImage;
		}
	}
	private Color getColor(int x, int y)
	{
		if(this.field == null)
			return Color.WHITE;
		
		// Screen row y is flipped, so board row 0 is drawn at the bottom of the image.
		switch(this.field.get(x, Field.HEIGHT-(y+1)))
		{
			case 0:
				return Color.WHITE;
			case 1:
				return Color.RED;
			case 2:
				return Color.GREEN;
		}
		
		// Any board value other than 0, 1 or 2 stops drawing with an Error.
		throw new Error("Field value undefined");
	}
	public void setField(Field field, int col)
	{
		this.field = field;
	}
}
