package renreto;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class About extends Dialog {
	private static final long serialVersionUID = 1L;
	public static final String VERSION = "1.0 final";

	public About(Frame owner) {
		super(owner, Messages.getString("About.about"), true);
		setResizable(false);
		setSize(450, 150);
		// Centers the dialog over the owner, which needs setSize first. For example, an owner at
		// x=100 and 850 wide gives 100+(850-450)/2 = 300.
		Point ol = owner.getLocation();
		setLocation(ol.x+(owner.getWidth()-getWidth())/2,
				    ol.y+(owner.getHeight()-getHeight())/2);
		setLayout(new FlowLayout());
		add(new Label("   renreTo "+VERSION+"   "));
		add(new Label("Copyright (C) 2006-2007 Alex Muster, Sam Beispiel"));
		add(new Label(Messages.getString("About.GPL")));
		Button ok = new Button(Messages.getString("About.ok"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		add(ok);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				setVisible(false);
			}
		});
	}
}
