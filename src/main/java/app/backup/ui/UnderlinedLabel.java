/*
 * Paints the label's text as an underlined, antialiased 12-point Tahoma string and sets a hand
 * cursor, so it looks like a link. Because paint is replaced without calling super, only this text
 * is drawn.
 */
package app.backup.ui;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.TextAttribute;
import java.text.AttributedString;

import javax.swing.JLabel;

public final class UnderlinedLabel extends JLabel {

	public UnderlinedLabel() {
		
		super();
		
	}

	public final void paint(Graphics g) {
		
		this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		Graphics2D g2d = (Graphics2D)g;
		
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		Font font = new Font("Tahoma", Font.PLAIN, 12);
		
		AttributedString attrString = new AttributedString(this.getText());
		attrString.addAttribute(TextAttribute.FONT, font);
		attrString.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		
		// A baseline at y 12 keeps the 12-point glyphs inside the label's top edge.
		g2d.drawString(attrString.getIterator(), 1, 12);
		
	}


}
