package cat.cis.tuf.common.pdf;

import cat.cis.tuf.common.pdf.element.Element;

import java.awt.Color;
import java.util.Stack;

/**
 * Provides methods for drawing and positioning graphics within a
 * Page. The orientation of the Graphics can be modified by
 * manipulating the <code>translateX</code> and
 * </code>translateY</code> attributes.
 */
public class Graphics extends Stream {

	/**
	 * Command for stroking a color
	 */
	private static final String COLOR_STROKE= "RG"; //$NON-NLS-1$

	/**
	 * Command for filling a color
	 */
	private static final String COLOR_FILL= "rg"; //$NON-NLS-1$
	
    /**
     * Commands for PDF Draw Styles.
     */
    public static final String DRAW_NONE= "n"; //$NON-NLS-1$
    public static final String DRAW_FILL= "f"; //$NON-NLS-1$
    public static final String DRAW_STROKE= "s"; //$NON-NLS-1$
    public static final String DRAW_FILL_STROKE= "b"; //$NON-NLS-1$

    /**
     * Commands for PDF Line Cap Styles.
     */
    public static final String LINE_CAP_BUTT= "0"; //$NON-NLS-1$
    public static final String LINE_CAP_ROUND= "1"; //$NON-NLS-1$
    public static final String LINE_CAP_PROJECT= "2"; //$NON-NLS-1$

    /**
     * Each save() pushes one entry and each restore() pops one, so the stack depth equals the
     * number of "q" operators not yet closed in the content stream.
     */
    private Stack stateStack= new Stack();
	private Page parent;
	private Font font;

    /**
     * Current position in caller coordinates (y grows downward, before translation); drawing
     * methods advance it so that calls without coordinates continue from there.
     */
    private double currentX;
	private double currentY;
	
	/**
	 * Offsets built up by translate() and added to every coordinate in getX/getY; nothing here
	 * resets them.
	 */
	private double translateX;
	private double translateY;

	private String drawStyle;
	private Color strokeColor;
	private Color fillColor;
	private double strokeWidth;


    /**
     * Initializes a new instance of the Graphics class associated with
     * the specified Page parent.
     * @param parent Parent Page.
     */
	public Graphics(Page parent) {
		super(null);
		setParent(parent);
	}

   /**
     * Sets a new clipping path for drawing subsequent graphics.
     * @param x X-axis coordinate of the clipping area.
     * @param y Y-axis coordinate of the clipping area.
     * @param width Width of the clip area.
     * @param height Height of the clip area.
     */
	public void clipRect(double x,double y,double width,double height) {
		// TODO: Implement clipRect()
	}

   /**
     * @see cat.cis.tuf.common.pdf.Stream#compress()
     */
	public byte[] compress() {
		// Page content is Flate-compressed when written.
		return super.flateCompress();
	}

	/**
	 * Sets the font to be used when drawing text objects.
	 * @param f
	 */
	private Font doFont(Font f) {
		// A null font falls back to the default font. The font actually used is returned so the
		// caller measures text with the same metrics that were selected.
		Font font= f==null ? Font.getDefaultFont() : f;
		if (getParent().getRoot() instanceof Document) font= ((Document) getParent().getRoot()).getBaseFont(font);
		String resName= getParent().getResources().addFont(font);
		
		getContents().print(resName);
		getContents().print(' ');
		getContents().print(font.getSize());
		getContents().println(" Tf"); //$NON-NLS-1$
		return font;
	}
	
	/**
	 * Draws the specified image.
	 * @param img Image to be drawn.
	 */
	private Image doImage(Image img) {
		if (img!=null) {
			String imgResource= getParent().getResources().addImage(img);
			getContents().print(imgResource);
			getContents().println(" Do"); //$NON-NLS-1$
		}
		return img;
	}
	
	/**
	 * Draws the specified rectangle.
	 * @param x X-axis coordinate of the upper-left corner.
	 * @param y Y-axis coordinate of the upper-left corner.
	 * @param width Width of the rectangle.
	 * @param height Height of the rectangle.
	 */
	private void doRect(double x,double y,double width,double height) {
		// Callers pass the upper-left corner with y growing downward. After getY flips it, that
		// corner is the top edge in PDF space, so the height is written negative to extend
		// downward. For example, y=100 and height 50 on a 792-high page give "x 692 w -50 re".
		getContents().print(getX(x));
		getContents().print(' ');
		getContents().print(getY(y));
		getContents().print(' ');
		getContents().print(width);
		getContents().print(' ');
		getContents().print(-height);
		getContents().println(" re"); //$NON-NLS-1$
	}

	/**
	 * Draws the specified rectangle using a 3D shaded border.
	 * @param x X-axis coordinate of the upper-left corner.
	 * @param y Y-axis coordinate of the upper-left corner.
	 * @param width Width of the rectangle.
	 * @param height Height of the rectangle.
	 */
    public void draw3DRect(double x,double y,double width,double height,boolean raised) {
		// getStrokeColor defaults to black, so origC is never null here.
		Color origC= getStrokeColor();
		Color light= origC.brighter();
		Color dark= origC.darker();

		// Raised draws the top and left edges light and the bottom and right edges dark; sunken
		// swaps them. Each drawLine strokes by itself using the color set just before it.
		setStrokeColor(raised ? light : dark);
		drawLine(x,y,x,y+height);
		drawLine(x+1,y,x+width-1,y);

		setStrokeColor(raised ? dark : light);
		drawLine(x+1,y+height,x+width,y+height);
		drawLine(x+width,y,x+width,y+height-1);

		// Puts back the caller's stroke color; later strokes would otherwise use the shaded one.
		setStrokeColor(origC);
    }
    
   /**
     * Draws an arc within the specified rectangular area from the
     * current graphics position to 
     * the specified coordinates.
     * @param x1 X-axis coordinate of the first control point.
     * @param y1 Y-axis coordinate of the first control point.
     * @param x2 X-axis coordinate of the second control point.
     * @param y2 Y-axis coordinate of the second control point.
     * @param x3 X-axis coordinate of the third control point.
     * @param y3 Y-axis coordinate of the third control point.
     * @param close True to close the path.
     */
   public void drawCurve(double x1,double y1,double x2,double y2,double x3,double y3,boolean close) {
		// Writes a cubic Bezier "c" from the current point. All three points are translated and
		// flipped like the other path operators.
		getContents().print(getX(x1));
		getContents().print(' ');
		getContents().print(getY(y1));
		getContents().print(' ');
		getContents().print(getX(x2));
		getContents().print(' ');
		getContents().print(getY(y2));
		getContents().print(' ');
		getContents().print(getX(x3));
		getContents().print(' ');
		getContents().print(getY(y3));
		getContents().println(" c"); //$NON-NLS-1$
		strokePath(close);		
	}
   
    /**
     * Draws an Element to the Graphics.
     * @param elem Element to draw.
     * @param x X-axis coordinate of the location to draw the Element.
     * @param y Y-axis coordinate of the location to draw the Element.
     */
	public void drawElement(Element elem,double x,double y) {
		drawElement(elem,x,y,elem.getWidth(),elem.getHeight());
	}

    /**
     * Draws an Element to the Graphics.
     * @param elem Element to draw.
     * @param x X-axis coordinate of the location to draw the Element.
     * @param y Y-axis coordinate of the location to draw the Element.
     * @param width Width of the Element.
     * @param height Height of the Element.
     */
	public void drawElement(Element elem,double x,double y,double width,double height) {
		elem.setBounds(x,y,width,height);
		elem.paint(this);
		// Leaves the position at the element's top-right corner, so a following positional draw
		// continues on the same row.
		currentX=x+width;
		currentY=y;
	}

   /**
     * Draws the specified image to the Graphics using the original dimesions, specified
     * within the Image object.
     * @param img Image to be drawn.
     * @param x X-axis coordinate of where to draw the image.
     * @param y Y-axis coordinate of where to draw the image.
     */
	public void drawImage(Image img,double x,double y) {
		drawImage(img,x,y,img.getScaledWidth(),img.getScaledHeight());
	}
	
   /**
     * Draws the specified image to the Graphics using the dimensions specified.
     * @param img Image to be drawn.
     * @param x X-axis coordinate of where to draw the image.
     * @param y Y-axis coordinate of where to draw the image.
     * @param width Width of the image.
     * @param height Height of the image.
     */
	public void drawImage(Image img,double x,double y,double width,double height) {
		// The "cm" matrix below changes the transformation for everything after it; save/restore
		// limit it to this image.
		save();
		// The matrix maps the image's unit square. Width and height scale it, the slants shear it,
		// and the last pair places its origin. PDF images have their origin at the lower-left, so
		// the y+height bottom edge is used: y=100, height 50 on a 792-high page puts the origin at
		// 642.
		getContents().print(width);getContents().print(' ');
		getContents().print(img.getVerticalSlant());getContents().print(' ');
		getContents().print(img.getHorizontalSlant());getContents().print(' ');
		getContents().print(height);getContents().print(' ');
		getContents().print(getX(x));
		getContents().print(' ');
		getContents().print(getY(y+height));
		getContents().print(' ');
		getContents().println("cm"); //$NON-NLS-1$
		doImage(img);
		restore();
		currentX= x + width;
		currentY= y;
	}
	
   /**
     * Draws a line from the specified start point to the specified end point, based on
     * current graphics position.
     * @param x1 X-axis coordinate for the start point.
     * @param y1 Y-axis coordinate for the start point.
     * @param x2 X-axis coordinate for the end point.
     * @param y2 Y-axis coordinate for the end point.
     */
	public void drawLine(double x1,double y1,double x2,double y2) {
		drawLines(new double[] { x1,x2 },new double[] { y1,y2 },false);
	}

	/**
	 * Draws either a polygon or a series of line segments.
	 * @param xPoints
	 * @param yPoints
	 */
	private void drawLines(double[] xPoints,double[] yPoints,boolean poly) {
		// Extra points in the longer array are ignored. An empty array writes nothing, not even a
		// stroke.
		int nPoints=Math.min(xPoints.length,yPoints.length);
		if (nPoints==0) {
			return;
		}
		moveTo(xPoints[0],yPoints[0]);
		for(int i=1;i<nPoints;i++) {
			lineTo(xPoints[i],yPoints[i]);
		}
		// poly=true selects the lower-case operator, which closes the path back to the first
		// point.
		strokePath(poly);
	}
	
	/**
	 * Draws a polygon and outlines it using the current stroke color.
	 * @param xPoints
	 * @param yPoints
	 */
	public void drawPolygon(double[] xPoints,double[] yPoints) {
		drawLines(xPoints,yPoints,true);
	}
	
	/**
	 * Draws a polyline using the current stroke color.
	 * @param xPoints
	 * @param yPoints
	 */
	public void drawPolyline(double[] xPoints,double[] yPoints) {
		drawLines(xPoints,yPoints,false);
	}

   /**
     * Draws a rectangle with the specified horizontal and vertical coordinates at the
     * upper-left corner.
     * @param x X-axis coordinate of the upper-left corner.
     * @param y Y-axis coordinate of the upper-left corner.
     * @param width Width of the rectangle.
     * @param height Height of the rectangle.
     */
	public void drawRect(double x,double y,double width,double height) {
		doRect(x,y,width,height);
		// Always closed so that the fourth side is drawn.
		strokePath(true);
	}
	
	/**
	 * Draws the specified single pixel rectangle.
	 * @param rect
	 */
	public void drawRect(Rectangle rect) {
		drawRect(rect.getX(),rect.getY(),rect.getWidth(),rect.getHeight());
	}
	
   /**
     * Draws an array of strings at the current graphics position.
     * @param s Strings to be drawn.
     */
	public void drawString(String[] s) {
		drawString(s,currentX,currentY);
	}

   /**
     * Draws an array of strings to the specified coordinates.
     * @param str Strings to be drawn.
     * @param x X-axis coordinate of where to draw the strings.
     * @param y Y-axis coordinate of where to draw the strings.
     */
	public void drawString(String[] str,double x,double y) {
		double px= x;
		double py= y;
		// Text glyphs are filled, so the stroke color is written as the fill color ("rg") for
		// text.
		initColor(getStrokeColor(),COLOR_FILL);
		getContents().println("BT");
		// The font is selected after BT so that it sits inside the text object.
		Font f=doFont(getFont());
		getContents().print(getX(px));
		getContents().print(' ');
		// y is the top of the text block; adding yMax places the baseline that far below it.
		getContents().print(getY(py+f.getYMax()));
		getContents().println(" Td");

		double width= 0d;
		double height= f.getMaxHeight();
		double[] widths= new double[str.length];
		for (int i= 0; i<str.length; i++) {
			widths[i]=f.stringWidth(str[i]);
			// Td is relative to the start of the previous line, so each later line moves down by
			// the font's max height.
			if (i!=0) {
				getContents().print(0);
				getContents().print(' ');
				getContents().print(-height);
				getContents().println(" Td");
			}
			getContents().print(Document.toHexString(str[i],f.getEncoding()));
			getContents().println('\'');
		}
		// Underlines are path operations, which PDF does not allow inside a text object, so they
		// are drawn after ET, ascent+2 below each line's top.
		getContents().println("ET");

		// Underlines are 1 unit wide. The caller's width is saved and written again afterwards,
		// because setStrokeWidth emits a "w" operator.
		double lineWidth= getStrokeWidth();
		double lineY= f.getAscent()+2;
		setStrokeWidth(1);
		for (int i= 0; i<widths.length; i++) {
			width= Math.max(width,widths[i]);
			if (f.isUnderline()) drawLine(px,lineY+py,px+widths[i],lineY+py);
			py+= height;
		}
		setStrokeWidth(lineWidth);
		
		// The position ends at the top of the last line, right of the widest line. For example,
		// three lines of height 12 at y=100 leave currentY=124.
		currentY= py-height;
		currentX= px + width;
	}
	
   /**
     * Draws a string to the current graphics position.
     * @param s String to be drawn.
     */
	public void drawString(String s) {
		drawString(s,currentX,currentY);
	}

   /**
     * Draws a string to the specified coordinates.
     * @param s String to be drawn.
     * @param x X-axis coordinate of where to draw the string.
     * @param y Y-axis coordinate of where to draw the string.
     */
	public void drawString(String s,double x,double y) {
		drawString(new String[] { s },x,y);
	}

   /**
     * Gets the current graphics X position.
     * @return Current X position.
     */
	public double getCurrentX() {
		return currentX;
	}
	
   /**
     * Gets the current graphics Y position.
     * @return Current Y position.
     */
	public double getCurrentY() {
		return currentY;
	}

   /**
     * Gets the current draw style.
     * @return the current draw style.
     */
    public String getDrawStyle() {
		// Stroke is the style used when none was set.
		if (drawStyle==null) drawStyle= DRAW_STROKE;
		return drawStyle;
    }

	/**
	 * Gets the current fill color.
	 * @return Color
	 */
	public Color getFillColor() {
		return fillColor;
	}
	
	/**
	 * Gets the font currently being used.
	 * @return The font currently being used.
	 */
	public Font getFont() {
		return font;
	}

   /**
     * Gets the parent Page.
     * @return Parent Page.
     */
	public Page getParent() {
		return parent;
	}
	
	/**
	 * Translates a singled pixel rectangle using the current translation
	 * values.
	 * @param rect 
	 * @return Rectangle
	 */
	public Rectangle getRectangle(Rectangle rect) {
		return new Rectangle(
			getX(rect.getX()),
			getY(rect.getY()),
			rect.getWidth(),
			rect.getHeight());
	}
	
	/**
	 * Gets the current stroke color.
	 * @return Color
	 */
	public Color getStrokeColor() {
		// The stroke color defaults to black, so callers never get null.
		if (strokeColor==null) strokeColor= Color.black;
		return strokeColor;
	}
	
	/**
	 * Gets the current stroke width.
	 * @return Current stroke width.
	 */
	public double getStrokeWidth() {
		return strokeWidth;
	}
	
	/**
	 * Gets the x coordinate of the specified point.
	 * @param px X-axis coordinate.
	 * @return X-axis coordinate corresponding to the specified point.
	 */
	protected double getX(double px) {
		return px+translateX;
	}

   /**
     * Gets the y coordinate of the specified point.
     * @param py Y-axis coordinate.
     * @return Y-axis coordinate corresponding to the specified point.
     */
	protected double getY(double py) {
		// Turns top-down caller coordinates into bottom-up PDF ones when the page size is known.
		// For example, page height 792, py=100 and translateY=20 give 672. Without a size the
		// value is only translated.
		Dimension ps = parent.getPageProperties().getSize();
		if (ps!=null) return (ps.getHeight() - (py + translateY));
		return (py + translateY);
	}
	
	/**
	 * Initializes the current drawing color.
	 */
	private void initColor(Color c,String type) {		
		if (c!=null) {
			// getRGBColorComponents fills the first three entries. A null color writes nothing and
			// leaves the previous color in effect.
			float[] comp=new float[4];
			c.getRGBColorComponents(comp);
        	getContents().print(comp[0]);
        	getContents().print(' ');
        	getContents().print(comp[1]);
        	getContents().print(' ');
        	getContents().print(comp[2]);
        	getContents().print(' ');
          	getContents().println(type);
		}
	}
	
	/**
	 * Draws a line from the current position to the specified position
	 * using the current stroke color.
	 * @param x X-axis coordinate.
	 * @param y Y-axis coordinate.
	 */
	public void lineTo(double x,double y) {
		getContents().print(getX(x));
		getContents().print(' ');
		getContents().print(getY(y));
		getContents().println(" l");
		// The position is kept in untranslated caller coordinates, the same ones callers pass in.
		currentX= x;
		currentY= y;
	}
	
	/**
	 * Moves the current position to the specified position.
	 * @param x X-axis coordinate.
	 * @param y Y-axis coordinate.
	 */
	public void moveTo(double x,double y) {
		getContents().print(getX(x));
		getContents().print(' ');
		getContents().print(getY(y));
		getContents().println(" m");
		currentX= x;
		currentY= y;
	}
	
   /**
     * Restores the Graphics to its previous state.
     */
    public void restore() {
		// Pops only when a save is pending, so an unmatched restore writes no "Q".
		if (!stateStack.isEmpty()) {
			stateStack.pop();
            getContents().println("Q");
		}
    }

   /**
     * Saves the current Graphics state.
     */
    public void save() {
        getContents().println("q");
        stateStack.push("q");
    }

   /**
     * Sets the current graphics X position.
     * @param x new X position
     */
	public void setCurrentX(double x) {
		this.currentX=x;
	}
	
   /**
     * Sets the current graphics Y position.
     * @param y new Y position.
     */
	public void setCurrentY(double y) {
		this.currentY=y;
	}
	
   /**
     * Sets the drawing style.
     * @param style draw style to use.
     * @param even true for <code>even-odd</code> fill.
     */
    public void setDrawStyle(String style,boolean even) {
		drawStyle=style;
        // Appending "*" selects the even-odd rule, e.g. "f" becomes "f*".
        if (even) drawStyle+="*";
    }

	/**
	 * Sets the fill color to use for drawing.
	 * @param c
	 */
	public void setFillColor(Color c) {
		fillColor=c;
	}
	
	/**
	 * Sets the font to use when drawing.
	 * @param f
	 */
	public void setFont(Font f) {
		font= f;
	}
	
	/**
	 * Sets the line cap to use for stroking lines.
	 * @param lineCap
	 */
	public void setLineCap(String lineCap) {
		// Written at once as a graphics state operator, so the cap applies to all later strokes.
		getContents().print(lineCap);
		getContents().println(" J"); //$NON-NLS-1$
	}

   /**
     * Sets the parent Page.
     * @param page parent Page.
     */
	public void setParent(Page page) {
		parent=page;
	}

	/**
	 * Sets the color to use for stroking the current path.
	 * @param c
	 */
	public void setStrokeColor(Color c) {
		strokeColor=c;
	}
	
	/**
	 * Sets the line width to use for stroking the current path.
	 * @param width
	 */
	public void setStrokeWidth(double width) {
		strokeWidth=width;
		// The "w" operator is written at once, so the width applies to later strokes until it is
		// changed or restored.
		getContents().print(strokeWidth);
		getContents().println(" w");
	}
	
	/**
	 * Strokes the current path using the current stroke color, stroke
	 * width and line style.
	 */
	public void strokePath(boolean poly) {
		String ds= getDrawStyle();
		// Both colors are written again on every stroke because setStrokeColor/setFillColor only
		// store the value; a null fill color writes nothing.
		initColor(getStrokeColor(),COLOR_STROKE);
		initColor(getFillColor(),COLOR_FILL);
		// Lower case for closed paths and upper case for open ones: "s" closes and strokes, while
		// "S" only strokes. The none and fill styles are always written in lower case.
		getContents().println(poly || ds.startsWith(DRAW_NONE) || ds.startsWith(DRAW_FILL) ? ds.toLowerCase() : ds.toUpperCase());
	}
	
   /**
     * Translates the Graphics via the specified x and y deltas.
     * @param tx Horizontal translation delta.
     * @param ty Vertical translation delta.
     */
	public void translate(double tx,double ty) {
		// Translations add up; translate(10,0) called twice shifts by 20.
		this.translateX+=tx;
		this.translateY+=ty;
	}
}
