package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for MicroEmulator's Sprite, whose pixel-level collidesWith finds the frame as if the
 * frames were stacked in a column and throws for any frame but the first of a one-row sheet. It
 * has only what HuntCanvas uses. The reference pixel is the top-left corner of the sprite.
 */
public class Sprite extends Layer {
	
	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR = 2;
	
	Image image;
	int frameWidth;
	int frameHeight;
	int frame;
	int transform;
	int collisionX, collisionY, collisionWidth, collisionHeight;
	
	public Sprite(Image image) {
		this(image, image.getWidth(), image.getHeight());
	}
	
	public Sprite(Image image, int frameWidth, int frameHeight) {
		super(0, 0, frameWidth, frameHeight, true);
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		defineCollisionRectangle(0, 0, frameWidth, frameHeight);
	}
	
	//The frames lie in rows of this many, left to right
	int columns() {
		return image.getWidth()/frameWidth;
	}
	
	int frameCount() {
		return columns()*(image.getHeight()/frameHeight);
	}
	
	public void setFrame(int frame) {
		this.frame = frame;
	}
	
	public final int getFrame() {
		return frame;
	}
	
	public void nextFrame() {
		frame = (frame+1)%frameCount();
	}
	
	public void prevFrame() {
		frame = (frame+frameCount()-1)%frameCount();
	}
	
	public void setTransform(int transform) {
		this.transform = transform;
	}
	
	public void defineCollisionRectangle(int x, int y, int width, int height) {
		collisionX = x;
		collisionY = y;
		collisionWidth = width;
		collisionHeight = height;
	}
	
	//The collision rectangle on the screen: x, y, right and bottom
	int[] collisionArea() {
		int x = transform==TRANS_MIRROR ? frameWidth-collisionX-collisionWidth : collisionX;
		return new int[] {getX()+x, getY()+collisionY, getX()+x+collisionWidth, getY()+collisionY+collisionHeight};
	}
	
	public final boolean collidesWith(Sprite other, boolean pixelLevel) {
		if(!isVisible() || !other.isVisible())
			return false;
		int[] a = collisionArea();
		int[] b = other.collisionArea();
		int left = Math.max(a[0], b[0]);
		int top = Math.max(a[1], b[1]);
		int right = Math.min(a[2], b[2]);
		int bottom = Math.min(a[3], b[3]);
		if(left>=right || top>=bottom)
			return false;
		if(!pixelLevel)
			return true;
		for(int y=top;y<bottom;y++)
			for(int x=left;x<right;x++)
				if(isOpaque(x, y) && other.isOpaque(x, y))
					return true;
		return false;
	}
	
	//Whether the shown frame is opaque at this point of the screen
	boolean isOpaque(int screenX, int screenY) {
		int x = screenX-getX();
		int y = screenY-getY();
		if(x<0 || y<0 || x>=frameWidth || y>=frameHeight)
			return false;
		if(transform==TRANS_MIRROR)
			x = frameWidth-1-x;
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, (frame%columns())*frameWidth+x, (frame/columns())*frameHeight+y, 1, 1);
		return (pixel[0]>>>24)!=0;
	}
	
	public final void paint(Graphics graphics) {
		if(isVisible()) {
			graphics.drawRegion(image, (frame%columns())*frameWidth, (frame/columns())*frameHeight,
					frameWidth, frameHeight, transform, getX(), getY(), Graphics.TOP|Graphics.LEFT);
		}
	}
}
