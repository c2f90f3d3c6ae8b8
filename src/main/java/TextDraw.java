import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextDraw
{

	// a style is a font and a colour
	static final int plainStyle = 0;
	static final int highlightStyle = 1;
	static final int dimStyle = 2;
	static final int headerStyle = 3;
	static final int fontLarge = 4;
	static final int fontSmall = 5;

	static final Font fonts[] = {
		Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
		Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),
		Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE),
		Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL)
	};
	static final int colors[] = {
		0xffffff, 0xff8000, 0x9090a0, 0x000000, 0x000000, 0x000000
	};

	static void drawText(Graphics g, String text, int x, int y, int anchor, int style)
	{
		drawText(g, text, x, y, anchor, 0, style);
	}

	// x is the centre of the text and y its top, whatever the anchor; the callers pass 0 for flags
	static void drawText(Graphics g, String text, int x, int y, int anchor, int flags, int style)
	{
		g.setFont(fonts[style]);
		g.setColor(colors[style]);
		g.drawString(text, x, y, Graphics.HCENTER | Graphics.TOP);
	}
}
