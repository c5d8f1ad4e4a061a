import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * A full-screen game canvas driven by currentState. The run() thread advances game logic, paint()
 * applies movement and draws, and two timers count level seconds and 100 ms scroll ticks.
 */
public class HuntCanvas extends GameCanvas implements Runnable {
	
	private static final Font textFont = null;
	
	Image placeholderImageA = null;
	Image placeholderImageB = null;
	Image placeholderImageC = null;
	
	Image bgForestImage = null;
	Image bgTileImage1 = null;
	Image bgTileImage2 = null;
	
	Image deerImage = null;
	Image rabbitImage = null;
	Image bulletImage = null;
	Image bloodImage = null;
	Image birdImage = null;
	Image hogImage = null;
	Image bulletsIconImage = null;
	Image gunPointerImage = null;

	Image dFaceImage = null;	
	Image rFaceImage = null;
	
	Image holeImage = null;	
	Image upArrowImage = null;
	Image downArrowImage = null;
	Image rightArrowImage = null;
	Image leftArrowImage = null;
	Image menuButtonImage = null;
	Image pauseImage = null;
	Image fireImage = null;
	
	/**
	 * The order matches stateContinue..stateExit (1..7). Item i is drawn from /menu/t<i>.png and
	 * its highlighted form from /menu/t<i+6>.png.
	 */
	String[] menuItems = {"Continue","New Game", "Help", "Sound", "High Score", "About", "Exit"};

	/**
	 * State values double as menu positions: a confirmed menu choice is copied straight into
	 * currentState, so values 1 to 7 must stay in the same order as menuItems.
	 */
	public final int stateContinue = 1;
	public final int stateGame = 2;
	public final int stateHelp = 3;
	public final int stateSound = 4;
	public final int stateScores = 5;
	public final int stateAbout = 6;
	public final int stateExit = 7;
	public final int stateLogo = 8;
	public final int stateSplash = 9;	
	public final int stateMenu = 10;		
	public final int stateLevelComplete = 11;		
	public final int stateTimeout = 12;		
	public final int stateTryAgain = 13;
	public final int stateUnused14 = 14;
	public final int stateGameWon = 15;
	
	Sprite targetSprite, birdSprite;
	Sprite gunPointerSprite, bulletSprite, bloodSprite, rabbitSprite, hogSprite;
	Sprite bgSprite1, bgSprite2, bgSprite3, bgSprite4, bulletsSprite;
	Sprite deerSprite1, deerSprite2, deerSprite3, deerSprite4, deerSprite5, holeSprite;
	
	int deerXs[] = {100,110,150,90,110};
	int deerYs[] = {230,110,180,180,100};
	/**
	 * These field initializers run before the constructor calls setFullScreenMode, so they use the
	 * canvas size at that moment and are never recomputed.
	 */
	int rabbitXs[] = {getWidth(),5*getWidth(),10*getWidth(),3*getWidth(),8*getWidth()};
	int rabbitYs[] = {getHeight()/2,getHeight()/2+10,getHeight()/2+50,getHeight()/2-50,getHeight()/2-10};	
	int birdXs[] = {0,-5*getWidth(),-10*getWidth(),-15*getWidth(),-20*getWidth()};
	int birdYs[] = {getHeight()/2,getHeight()/2+10,getHeight()/2+50,getHeight()/2-50,getHeight()/2-10};		
	int holeXs[] = {-getWidth(), 5*getWidth(),-5*getWidth(),getWidth()/2,2*getWidth()};
	int scrollRabbitXs[] = {-2*getWidth(), 3*getWidth(),-2*getWidth(),0,getWidth()};
	int hogXs[] = {getWidth(),-getWidth(),2*getWidth(),-2*getWidth(),0};
	
	int lives=1;
	int score;
	int timeLeft = 10;
	int attemptsLeft = 3;
	int laneShift=0;
	int spareCounter=0;
	int targetCount=5;
	int targetIndex;
	int savedX;
	int savedY;
	int shotTick=0;
	int savedCount=0;
	int scrollTicks;	
	int frameTicks;
	int rabbitTicks;
	int ammo;
	int hitCount;
	int moveStep=30;
	int moveTicks;
	int pressTicks=0;
	int totalScore = 0;
	Random random;
	Vector targets, extraTargets, rabbitSprites, hogSprites, holeSprites;

	boolean hitThisFrame;	
	boolean unusedFlag;	
	boolean upHeld, downHeld, rightHeld, leftHeld;	
	boolean fireRequested;
	boolean inputEnabled;  
	
	EMidlet midlet;
	Thread gameThread;
	
	boolean running;
	boolean updating;
	boolean showFullMenu;	
	boolean soundOn;
	boolean paused;
	boolean exitPrompt;
	boolean rabbitFell;	
	
	int menuTop;
	int menuSpacing;
	int menuSelection;
	int currentState;
	int level=1;
	int hitIndex;
	int fallTicks=0;
	
	Timer gameTimer;
	Timer scrollTimer;
	TimerTask gameTimerTask;
	TimerTask scrollTimerTask;
	
	Player fallSoundPlayer;
	Player menuPlayer;
	
	boolean musicOn=true;
	
	ScoreStore scores;
	Vector savedScores;
	Vector highScores;
			
	Graphics graphics;
	
	public HuntCanvas(EMidlet midlet) {
		
		super(false);
		
		this.midlet = midlet;
		this.setFullScreenMode(true);
		
		scores = new ScoreStore();
		
		//Obtain the reference to Graphics object
		graphics = this.getGraphics();

		//Initialize the Vector to store high scores
		highScores = new Vector();
				
		//Initialize game flags
		running = true;
		inputEnabled = true;
		showFullMenu = true;
		updating = true;
		soundOn = true;
		paused = false;
		exitPrompt = false;
		rabbitFell=false;
		upHeld = false;
		downHeld = false;
		rightHeld = false;
		leftHeld = false;	
		
		//Set the initial color
		graphics.setColor(255, 255, 255);
		
		//Set the initial state to show the logo
		currentState = stateLogo;

		//Initialize the menu item positions
		menuTop = this.getHeight()/4;
		menuSpacing = 35;
		
		//Start the thread
		startThread();
		
		//Load core images before displaying the menu
		loadCoreImages();
		
		// A saved game is read once and its store is deleted straight away, so it can be continued
		// only once. Records come back as level, totalScore and attemptsLeft, the order hideNotify
		// and exitGame write them.
		try {

			//Load two player objects for playing sound file
			fallSoundPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/fallsound.mid"), "audio/midi");
			menuPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/menu.mid"), "audio/midi");
								
			//Open the RecordStore
			scores.openStore("Game Name");
			
			//Initialize the Vector to load scores
			savedScores = new Vector();
			
			//Load the saved scores 
			savedScores = scores.readRecords();

			//Close the RecordStore
			scores.closeStore();
			
			//Delete the RecordStore
			scores.deleteStore("Game Name");
			
			//Store the size of saved data
			savedCount = savedScores.size();
			
			//Init selected menu item as 1 or 2 depending on RMS
			if(savedScores.size()>0)
				menuSelection = 1;
			else
				menuSelection = 2;			
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void playFallSound() {
		if(running) {
		if(soundOn) {
		try {
			//Start playing the sound
			fallSoundPlayer.start();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		}
		}
	}
	
	public void updateMusic() {
		try {
			if(musicOn) {
				menuPlayer.start();
			}		
			else {
				menuPlayer.stop();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
		
	public void loadCoreImages() {

		//Initialize the images 
		try {

			upArrowImage = Image.createImage("/up.png");
			downArrowImage = Image.createImage("/down.png");
			rightArrowImage = Image.createImage("/right.png");
			leftArrowImage = Image.createImage("/left.png");

			fireImage = Image.createImage("/fire.png");

			pauseImage = Image.createImage("/pause.png");
			
			menuButtonImage = Image.createImage("/menu.png");

		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void loadLevelImages() {

		//Initialize the images 
		try {

			upArrowImage = Image.createImage("/up.png");
			downArrowImage = Image.createImage("/down.png");
			rightArrowImage = Image.createImage("/right.png");
			leftArrowImage = Image.createImage("/left.png");

			fireImage = Image.createImage("/fire.png");

			pauseImage = Image.createImage("/pause.png");
			
			menuButtonImage = Image.createImage("/menu.png");

			gunPointerImage = Image.createImage("/gunpointer.png");
			
			bulletImage = Image.createImage("/bullet.png");
			
			bloodImage = Image.createImage("/blood.png");
			
			bulletsIconImage = Image.createImage("/bullets.png");
			
			if(level>0 && level<5) {
			
			rabbitImage = Image.createImage("/rabbit.png");

			rFaceImage = Image.createImage("/rface.png");
			
			if(level==1) {
			//Create the images for level 1
			bgForestImage = Image.createImage("/bg2.png");

			//Load deer image
			deerImage = Image.createImage("/deer.png");
			
			//Load bird image
			birdImage = Image.createImage("/bird.png");
			
			//Load dface.png	
			dFaceImage = Image.createImage("/dface.png");
			}			
			}	
			
			else 
				if(level>4 && level<9) {
				
					bgTileImage1 = Image.createImage("/bg11.png");
					
					bgTileImage2 = Image.createImage("/bg12.png");
					
					//Load deer image
					deerImage = Image.createImage("/d4.png");
	
					if(level==7)
						rabbitImage = Image.createImage("/rabbit.png");
					else rabbitImage = Image.createImage("/rab.png");
					
					//Wild hog image
					hogImage = Image.createImage("/hog.png");
					
					//Create the hole image
					holeImage = Image.createImage("/hole.png");					
				}
			
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}	
	
	/**
	 * This resets per-level counters and rebuilds sprites from the images for the current level.
	 * The game timer is started for every level, and the scroll timer only for levels 5 to 8.
	 */
	public void startLevel() {
		
		updating=true;		

		loadLevelImages();
		
		leftHeld = false;
		rightHeld = false;
		upHeld = false;
		downHeld = false;
		moveTicks = 0;
		pressTicks = 0;
		moveStep = 30;
		scrollTicks = 0;
		rabbitTicks = 0;
		hitCount = 0;
		fallTicks = 0;		
		
		inputEnabled = true;
		
		random = new Random();
		
		//Initialize the Vector for creating dynamic number of targets
		targets = new Vector();
		
		extraTargets = new Vector();
		
		rabbitSprites = new Vector();
		
		hogSprites = new Vector();
		
		holeSprites = new Vector(); 
	
		//Create gun pointer
		gunPointerSprite = new Sprite(gunPointerImage);
		
		//Create bullet
		bulletSprite = new Sprite(bulletImage);

		//Create blood spurt
		bloodSprite = new Sprite(bloodImage);		
		
		//Place gun sight in middle of the canvas
		gunPointerSprite.setPosition(this.getWidth()/2,this.getHeight()/2);
		
		//Set bloodSprite visibility to false
		bloodSprite.setVisible(false);
		
		// Levels 2 and 3 do not set ammo, so they keep whatever was left from before.
		if(level>1 && level<5) {
	
		//Store the maximum time allowed to finish this level
		timeLeft = 80;		
		
		//Store the lives in level 2
		if(level==2)
			lives=15;
		
		//Store the lives in level 3
		if(level==3)
			lives=15;
		
		//Store the ammo and lives in level 4
		if(level==4) {
			ammo=20;
			lives=10;
		}
		
		//Create and add rabbits to Vector
		for(int i=0;i<targetCount;i++) {
			//Load the rabbit sprite 
			targetSprite = new Sprite(rabbitImage,rabbitImage.getWidth()/4,rabbitImage.getHeight());
			//Make current rabbit invisible
			targetSprite.setVisible(false);
			//Insert rabbit sprite into collection/vector
			targets.addElement(targetSprite);
			
			// Levels 2 and 4 mirror the rabbits and start them right of the screen, moving left.
			// Level 3 starts them at birdXs to the left, moving right.
			if(level!=3) {//Mirror and set position of current rabbit
			targetSprite.setTransform(Sprite.TRANS_MIRROR);
			((Sprite)targets.elementAt(i)).setPosition(rabbitXs[i],rabbitYs[i]);

			}else ((Sprite)targets.elementAt(i)).setPosition(birdXs[i],birdYs[i]);			
		}
		
}

		else
			//Levels 5 to 8: the hunter moves and the background scrolls
			if(level>4 && level<9) {
				
			//The bullet uses the gun pointer image in these levels
			bulletSprite = new Sprite(gunPointerImage);
			
			if(level==5) {
				//Store the maximum time allowed to finish this level
				timeLeft = 250;

				//Store the maximum ammo in this level
				ammo=5;
				//Store total lives
				lives=5;
				
			}
			else

				if(level==6) {
				//Store the maximum time allowed to finish this level
				timeLeft = 250;

				//Store the maximum ammo in this level
				ammo=10;
					
				//Store total lives
				lives=5;
				
					for(int i=0;i<5;i++) {
					//Load hole image
					holeSprite = new Sprite(holeImage);
					//Make current object as visible
					holeSprite.setVisible(true);
					//Insert sprite into collection/vector
					holeSprites.addElement(holeSprite);
					//Set seed value 
					random.setSeed(System.currentTimeMillis());
					//Set position of current hole 
					((Sprite)holeSprites.elementAt(i)).setPosition(holeXs[i],getHeight()/2+60);
					
					}				
			}
			else
				if(level==7) {
				//Store the maximum time allowed for level 7
				timeLeft = 350;	
				
				//Store total ammo
				ammo=10;
					
				//Store total lives
				lives=8;
				}
			else
				if(level==8) {
				//Store the maximum time allowed for level 8
				timeLeft = 550;
				
				//Store total ammo
				ammo=5;
					
				//Store total lives
				lives=12;
				
				//Create and add hogs to Vector
				for(int i=0;i<5;i++) {
					//Load hog image
					hogSprite = new Sprite(hogImage,hogImage.getWidth()/3,hogImage.getHeight());
					//Set position of hog
					hogSprite.setPosition(hogXs[i],getHeight()/2+35);
					//Insert hog sprite into collection/vector
					hogSprites.addElement(hogSprite);			
				}		
			}	
			
			//Create background tiles for the illusion of horizontal scrolling
			bgSprite1 = new Sprite(bgTileImage1);
			// Tiles come in pairs: 1 and 2 share the back image, and 3 and 4 share the front image
			// that is painted over the animals. One of each pair sits on screen and its partner
			// beside it.
			bgSprite2 = new Sprite(bgTileImage1);
			bgSprite3 = new Sprite(bgTileImage2);
			bgSprite4 = new Sprite(bgTileImage2);
			
			//Set initial positions of background tiles
			bgSprite1.setPosition(0, 0);
			bgSprite3.setPosition(0, 0);
			
			//Create the deers which the hunter has to shoot
			if(level!=6) {//Do not load deers if it is level 6
			// The deer sheet for levels 5 to 8 has 10 frames side by side. The level 1 sheet has
			// 3.
			deerSprite1 = new Sprite(deerImage, deerImage.getWidth()/10,deerImage.getHeight());
			deerSprite2 = new Sprite(deerImage, deerImage.getWidth()/10,deerImage.getHeight());
			deerSprite3 = new Sprite(deerImage, deerImage.getWidth()/10,deerImage.getHeight());
			deerSprite4 = new Sprite(deerImage, deerImage.getWidth()/10,deerImage.getHeight());
			deerSprite5 = new Sprite(deerImage, deerImage.getWidth()/10,deerImage.getHeight());
			
			//Initially hide the first, second and fifth deer
			deerSprite1.setVisible(false);
			deerSprite2.setVisible(false);
			deerSprite5.setVisible(false);
			
			//Set initial positions for deers
			deerSprite1.setPosition(Math.abs(random.nextInt()%2*this.getWidth()),this.getHeight()/2+40);
			deerSprite2.setPosition(-Math.abs(random.nextInt()%2*this.getWidth()),this.getHeight()/2+40);
			deerSprite3.setPosition(Math.abs(random.nextInt()%3*this.getWidth()),this.getHeight()/2+40);
			deerSprite4.setPosition(Math.abs(random.nextInt()%5*this.getWidth()),this.getHeight()/2+40);
			// Here the remainder is taken by the width itself, so deer 5 starts within one screen
			// to the left.
			deerSprite5.setPosition(-Math.abs(random.nextInt()%this.getWidth()),this.getHeight()/2+40);
			}
			
			//Introduce extra targets-rabbits for level 6 and above
			if(level>5) {
			
				for(int i=0;i<5;i++) {
					//Load rabbit image
					rabbitSprite = new Sprite(rabbitImage,rabbitImage.getWidth()/4,rabbitImage.getHeight());
					//Set position for current rabbit
					rabbitSprite.setPosition(scrollRabbitXs[i],this.getHeight()/2+30);
					//Insert rabbit sprite into collection/vector
					rabbitSprites.addElement(rabbitSprite);
				}
			}			

			// bulletsSprite is the ammo pickup. It stays hidden until checkHits shows it after two
			// kills.
			bulletsSprite = new Sprite(bulletsIconImage);
			bulletsSprite.setVisible(false);
			startScrollTimer();
	}else 
	
		if(level==1) {//Initialize variables and load images
			
			//Store the total lives allowed for first level
			lives = 15;
				
			//Store maximum time for level 1
			timeLeft = 100;
						
			//Create bgtile3 object for level 1
			bgSprite3 = new Sprite(bgForestImage);

			//Load bird image
			birdSprite = new Sprite(birdImage,birdImage.getWidth()/3,birdImage.getHeight());
						
			//Create and add objects to Vector
			for(int i=0;i<targetCount;i++) {
				//Load deer
				targetSprite = new Sprite(deerImage,deerImage.getWidth()/3,deerImage.getHeight());
				//Make sprites invisible
				targetSprite.setVisible(false);
				//Add targetSprite to set
				targets.addElement(targetSprite);
				//Set initial position
				((Sprite)targets.elementAt(i)).setPosition(deerXs[i],deerYs[i]);
				//Start with the third frame
				((Sprite)targets.elementAt(i)).setFrame(2);
			}
		}
		startGameTimer();			
	}
	
	/**
	 * Only one bound is fixed per call because of the else-if chain. A pointer past both the right
	 * and bottom edges is corrected over two calls. The bottom limit leaves room for the menu
	 * button.
	 */
	private void clampGunPointer() {
		//Do not let the gun pointer go out of the Canvas
		//If we move right and it lies in the 
		//extreme right of the Canvas
		//don't let it go further right
		if(gunPointerSprite.getX() + gunPointerSprite.getWidth() > this.getWidth()) {
			gunPointerSprite.setPosition(this.getWidth() - gunPointerSprite.getWidth(),
					gunPointerSprite.getY());
		} else
			//If we move left
			if(gunPointerSprite.getX() < 0) {
				gunPointerSprite.setPosition(0,gunPointerSprite.getY());
			} else
				if(gunPointerSprite.getY() < 0) {
					//If we move up
					gunPointerSprite.setPosition(gunPointerSprite.getX(),0);
				} else
					if(gunPointerSprite.getY()+gunPointerSprite.getHeight() > 
					this.getHeight()-menuButtonImage.getHeight()) {

						//if we move down
						gunPointerSprite.setPosition(gunPointerSprite.getX(),
								this.getHeight() - gunPointerSprite.getHeight()-menuButtonImage.getHeight());
					}
	}
	
	private void sleepQuietly(int millis) {
		try {
			Thread.sleep(millis);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}	
		
	public void run() {
		//The game loop
		while(running) {
			//All game operations are done here
			if(updating) {
				try {
					
					switch(currentState) {
					
					case stateGame: 
						
						if(level==1) {
							
							//Do not let sprite exceed the canvas size
							clampGunPointer();
							
							sleepQuietly(50);
							
							//Move the bird forward by 5
							birdSprite.nextFrame();
							birdSprite.move(5,0);
							if(birdSprite.getX()>this.getWidth()) {
								birdSprite.setPosition(-this.getWidth()/2,0);
							}
							//Following block shows a random deer
							//while shotTick is between 1 and 7
							if(shotTick>0 && shotTick<8) {
								//Mirror the deer if it is in 4th position
								if(targetIndex==3) {
									((Sprite)targets.elementAt(targetIndex)).
									setTransform(Sprite.TRANS_MIRROR);
								}
								((Sprite)targets.elementAt(targetIndex)).setVisible(true);
								if(((Sprite)targets.elementAt(targetIndex)).getFrame()>0) {
									((Sprite)targets.elementAt(targetIndex)).prevFrame();
									sleepQuietly(20);//20ms
								}
							} else {
								if(((Sprite)targets.elementAt(targetIndex)).getFrame()==0) {
									((Sprite)targets.elementAt(targetIndex)).nextFrame();
									sleepQuietly(20);//20ms
								}								
								((Sprite)targets.elementAt(targetIndex)).setVisible(false);

								// abs of nextInt()%5 gives 0 to 4, a valid index into the five
								// targets.
								targetIndex = Math.abs(random.nextInt()%5);
								shotTick = 0;
							}
							
							//===============FIRING MECHANISM==============================//
							
							//If hunter fires			
							if(fireRequested) {							
								
								//Play sound
								playFallSound(); 
								
								//Flag to identify if bullet hits deer
								hitThisFrame = false;
								
								//Move bullet up from the position where
								//deer has been clicked
								bulletSprite.move(0,-10);
								
								// The bullet moves 10 pixels up before the test. A hit needs an
								// opaque pixel of a deer that is not also covered by the forest
								// overlay bgSprite3, which is painted over the deer.
								for(int j=0;j<targets.size();j++) {
																
								//Check whether bullet hits deer								
								if(((Sprite)targets.elementAt(j)).collidesWith(
										bulletSprite,true) && 
										!bulletSprite.collidesWith(bgSprite3, true)) {
									
									//If a bullet hits deer then collision is true
									//and we have a dead deer
									hitThisFrame = true;
									
									//Increase the score
									score+=10;

									lives--;
																		
									//Freeze the bullet and show blood
									updating = false;
								
									showBlood();
									
									sleepQuietly(100);
									updating = true;
									
									// Any value of 8 or more sends the next pass to the hide
									// branch, which removes the hit deer and picks another.
									shotTick = 9;
									
									break;
								} 							
							}							
							
							//If a bullet doesn't hit any deer
							if(!hitThisFrame) {
							
								// Level 1 never spends ammo, and the miss image is shown only
								// while ammo stays above zero.
								if(ammo>0) {
									//Show the miss message
									showMiss();
								}							
	
								sleepQuietly(100);//100ms
							}
								//Release fire request
							fireRequested = false;
						}
						
						repaint();	
						
					}	
						
					else 
						if(level>1 && level<5) {
							
							//Do not let sprite exceed the canvas size
							clampGunPointer();
							
							sleepQuietly(50);
							
							// In levels 2 to 4 the timer does not touch shotTick, so here it
							// counts loop passes and targets move every second pass.
							shotTick++;
							
							//Move the targets every second pass
							if(shotTick>1) {
								for(int j=0;j<targets.size();j++) {
									if(level==2) {
										((Sprite)targets.elementAt(j)).nextFrame();
									((Sprite)targets.elementAt(j)).move(-15,0);
									}
									if(level==3) {
										((Sprite)targets.elementAt(j)).nextFrame();
										((Sprite)targets.elementAt(j)).move(35,0);								
									}
									if(level==4) {
										((Sprite)targets.elementAt(j)).nextFrame();
										((Sprite)targets.elementAt(j)).move(-10,0);								
									}								
									
								}
								
								shotTick=0;								
							}

							//===============FIRING MECHANISM==============================//
							
							//If hunter fires			
							if(fireRequested) {							
								
								//Play sound
								playFallSound();
								
								if(ammo>0) {
									//Decrement the ammo after each firing
									ammo--;
								}
								//Flag to identify if bullet hits a target
								hitThisFrame = false;
																
								
								for(int j=0;j<targetCount;j++) {

								//Check whether bullet hits the target								
								if(((Sprite)targets.elementAt(j)).collidesWith(
										bulletSprite,true)) {
									
									//If a bullet hits the target then collision is true
									hitThisFrame = true;
									
									lives--;
									
									//Increase the score
									score+=15;
									
									//Freeze the bullet and show blood
									updating = false;								
									showBlood();									
									sleepQuietly(100);
									updating = true;								
									//Make this target invisible
									((Sprite)targets.elementAt(j)).setVisible(false);
									

									break;
								} 							
							}							
							
							//If a bullet doesn't hit any target
							if(!hitThisFrame) {
							
								if(ammo>0) {
									//Show the miss message
									showMiss();
								}
	
								sleepQuietly(100);//100ms
								currentState = stateGame;
							}
								//Release fire request
							fireRequested = false;
						}						
						
						// Rabbits leaving the left edge in levels 2 and 4, and birds leaving the
						// right edge in level 3, return to their start column and become visible
						// again.
						if(level==2 || level==4)
						for(int j=0;j<targets.size();j++) {
							if(((Sprite)targets.elementAt(j)).getX()+((Sprite)targets.elementAt(j)).getWidth()<0) {
								((Sprite)targets.elementAt(j)).setVisible(true);
								((Sprite)targets.elementAt(j)).setPosition(rabbitXs[j],rabbitYs[j]);							
							}
						}
						
						if(level==3) {
							for(int j=0;j<targets.size();j++) {
								if(((Sprite)targets.elementAt(j)).getX()>this.getWidth()) {
									((Sprite)targets.elementAt(j)).setVisible(true);
									((Sprite)targets.elementAt(j)).setPosition(birdXs[j],birdYs[j]);							
								}
							}
						}
				}
					else 						
						//Main functionality for levels 5 to 8 comes here
						if(level>4 && level<9) {

							//========================DEER MOVEMENT MECHANISM=================================//
							
							if(level!=6) {
							// The else-if chain respawns at most one deer per pass, the first
							// found past its limit of 10 or 20 screen widths.
							if(deerSprite1.getX()>10*this.getWidth()) {
								deerSprite1.setVisible(true);
								deerSprite1.setPosition(-this.getWidth(),this.getHeight()/2+40);
							}
							else
								if(deerSprite2.getX()>10*this.getWidth()) {
									deerSprite2.setVisible(true);
									deerSprite2.setPosition(this.getWidth(),this.getHeight()/2+40);
								}
									else
										if(deerSprite3.getX()>20*this.getWidth()) {
											deerSprite3.setVisible(true);
											deerSprite3.setPosition(this.getWidth(),this.getHeight()/2+40);											
										}
										else
											if(deerSprite4.getX()>20*this.getWidth()) {
												deerSprite4.setVisible(true);
												deerSprite4.setPosition(0,this.getHeight()/2+40);
											}
											else
												if(deerSprite5.getX()>10*this.getWidth()) {
													deerSprite5.setVisible(true);
													deerSprite5.setPosition(0,this.getHeight()/2+40);
												}							
							}
							
							if(level>5) {

							for(int j=0;j<rabbitSprites.size();j++) {
							if(((Sprite)rabbitSprites.elementAt(j)).getX()+((Sprite)rabbitSprites.elementAt(j)).getWidth()>5*this.getWidth()) {
								((Sprite)rabbitSprites.elementAt(j)).setVisible(true);
								((Sprite)rabbitSprites.elementAt(j)).setPosition(scrollRabbitXs[j],this.getHeight()/2+30);	
							}
							}		
							}
							
							if(level==8) {
							for(int j=0;j<hogSprites.size();j++) {							
							if(((Sprite)hogSprites.elementAt(j)).getX()+((Sprite)hogSprites.elementAt(j)).getWidth()>5*this.getWidth()) {
								((Sprite)hogSprites.elementAt(j)).setVisible(true);
								((Sprite)hogSprites.elementAt(j)).setPosition(hogXs[j],this.getHeight()/2+35);
							}
							}
							}
									
							//-------deer movement code ends here------//								
							
							//=================MOVEMENT BEHAVIOUR FOR TARGET(S)=======================//
							
							//Increment the frame counter
							frameTicks++;
							
							//Prevent the gun pointer from crossing the Canvas boundary
							clampGunPointer();
					
							if(level!=6) {
							
							//Show the first two deers if frameTicks==2500							
							if(frameTicks==2500) {
								deerSprite1.setVisible(true);
								deerSprite2.setVisible(true);
							}
							if(frameTicks==5000) {
								deerSprite3.setVisible(true);
							}
								
							//If scrollTicks reaches 2
							if(scrollTicks>1) {

								if(deerSprite1!=null) {
									
									deerSprite1.nextFrame();	
									deerSprite2.nextFrame();	
									deerSprite3.nextFrame();	
									deerSprite4.nextFrame();	
									deerSprite5.nextFrame();				
									deerSprite1.move(30,0);
									deerSprite2.move(40,0);								
									deerSprite3.move(30,0);								
									deerSprite4.move(30,0);								
									deerSprite5.move(20,0);								
								}
								
								if(level==8)
								for(int j=0;j<5;j++) {
								if(hogSprites.elementAt(j)!=null) {
								
									((Sprite)hogSprites.elementAt(j)).nextFrame();	
								((Sprite)hogSprites.elementAt(j)).move(15,0);								
								}
								}
								
								scrollTicks=0;
															
							}
							}
							
							//Finish the game after completing level 8 and update high score
							if(lives<=0 && level==8) {
							try {
								
							//Disable canvas events for setting high score
							inputEnabled = false;	
							
							//The total score is the running score
							totalScore = score;							
							
							scores.openStore("High Score");
							
							// Scores under 100 get one leading zero: 5 is stored as "05", 85 as
							// "085", 120 as "120".
							if(totalScore<100)
								scores.addRecord("0"+String.valueOf(totalScore));
							else
								scores.addRecord(String.valueOf(totalScore));
								
							scores.closeStore();
							
							//Set menu to display complete strip
							showFullMenu = true;
							
							//Explicitly clear the Vector
							if(savedScores!=null) {
								savedScores.removeAllElements();
							}
									
							//Stop game from executing/updating anymore
							updating = false;									
									
							//Display Game Won Message
							currentState = stateGameWon;
							repaint();

							sleepQuietly(2000);

							
							releaseImages();
							
							//Display menu back on the screen
							currentState = stateMenu;
							
							}//try ends here
							catch(Exception e) {
								e.printStackTrace();
							}
							}							
							
							if(fireRequested) {							
								
								//Play sound
								playFallSound();
							
								if(ammo>0) {
									//Decrement the ammo after each firing
									ammo--;
								}
								//Check whether a target is hit and show blood
								checkHits();
							}
     
							//Try again by decreasing attempts by one and restarting level
							if(ammo<=0 && bulletsSprite.isVisible()!=true && lives>0) {
							
								try {
									
								//Decrease the attempts left
								attemptsLeft--;
								
								//Disable input events
								inputEnabled = false;
								
								showFullMenu = true;
								
								//Remove existing saved data
								if(savedScores!=null) {
									savedScores.removeAllElements();
								}									
									
								//Reset score depending on the level
								if(level==1)
									score = 0;
								else
									score = totalScore;
															
								
								//Show try again screen
								currentState = stateTryAgain;
								repaint();
								
								sleepQuietly(1000);
								
								// attemptsLeft is shared by all levels and refilled to 3 only by
								// New Game. At zero, play returns to the menu.
								if(attemptsLeft>0) {
									
									releaseImages();

									startLevel();
									
									updating = true;
									
									currentState = stateGame;
								}
								else {
									//Stop updating the game
									updating = false;
									
									releaseImages();
									
									//Display menu back on the screen
									currentState = stateMenu;
								}								
								}
								catch(Exception e) {
									e.printStackTrace();
								}
								
							}							
							
							if(level>5) {
								// rabbitTicks also rises every 100 ms, so rabbits advance about
								// every 300 ms.
								if(rabbitTicks>2) {
									for(int j=0;j<5;j++) {
									if(rabbitSprites.elementAt(j)!=null) {
										((Sprite)rabbitSprites.elementAt(j)).nextFrame();
									((Sprite)rabbitSprites.elementAt(j)).move(25,0);								
									}
									}
									
									rabbitTicks=0;
								}
								
								if(level==6) {
								for(int j=0;j<5;j++) {
									// Rabbit j is only tested against hole j. A rabbit that falls
									// in hides with its hole, and the pair is kept in hitIndex and
									// the saved position.
									if(((Sprite)rabbitSprites.elementAt(j)).collidesWith((Sprite)holeSprites.elementAt(j), false)) {
										
										hitIndex=j;
										
										savedX = ((Sprite)rabbitSprites.elementAt(j)).getX();
										savedY = ((Sprite)rabbitSprites.elementAt(j)).getY();
										
										((Sprite)rabbitSprites.elementAt(j)).setVisible(false);
										((Sprite)holeSprites.elementAt(j)).setVisible(false);

										//Move hole j off screen until it is restored
										((Sprite)holeSprites.elementAt(j)).setPosition(5*getWidth(),getHeight()/2+60);								
										
										rabbitFell=true;
										fallTicks=0;
										
									}		
								}
								
								// fallTicks counts 100 ms ticks from the fall, so the rabbit and
								// hole come back after about 5 s. Only the most recent fall is
								// restored.
								if(fallTicks==50) {
									
									((Sprite)rabbitSprites.elementAt(hitIndex)).setPosition(savedX,savedY);
									((Sprite)rabbitSprites.elementAt(hitIndex)).setVisible(true);
									
									((Sprite)holeSprites.elementAt(hitIndex)).setPosition(holeXs[hitIndex],
											getHeight()/2+60);
									((Sprite)holeSprites.elementAt(hitIndex)).setVisible(true);
								}
								
								}								
							}
						}	
							
						//Try again by decreasing attempts by one and restarting level
						if(timeLeft<=0) {
							try {
								
							//Decrease the attempts left
							attemptsLeft--;
							
							//Reset score depending on the level
							if(level==1)
								score = 0;
							else
								score = totalScore;								
							
							//Disable input events
							inputEnabled = false;
							
							showFullMenu = true;
							
							//Remove existing saved data
							if(savedScores!=null) {
								savedScores.removeAllElements();
							}									
							
							//Show timeout screen
							currentState = stateTimeout;
							
							repaint();
							
							sleepQuietly(1000);
							
							if(attemptsLeft>0) {

								releaseImages();
								
								startLevel();

								updating = true;
								
								currentState = stateGame;
							}
							else {
								//Stop updating the game
								updating = false;
								
								releaseImages();
								
								//Display menu back on the screen
								currentState = stateMenu;
								
								//Tell framework to repaint 
								repaint();
							}								
							}
							catch(Exception e) {
								e.printStackTrace();
							}
							
						}							
						
						// In every level but 8, lives is a kill quota: each hit lowers it, and
						// reaching zero completes the level instead of ending the game.
						if(lives<=0 && level!=8) {
							
							//Disable input events
							inputEnabled = false;
							
							//Carry the level score into the total score
							totalScore = 0;
							// score is never reset between levels, so this snapshots the running
							// score. For example, finishing level 1 at 150 sets totalScore to 150;
							// if level 2 then times out at 195, score falls back to 150.
							totalScore += score;
								
							//Show level complete screen
							currentState = stateLevelComplete;
							
							//Tell framework to repaint 
							repaint();
							
							sleepQuietly(2000);
							
							//Turn on updating by setting flag to true
							updating = true;	
							
							releaseImages();
							
							level++;
							
							//Start the level
							startLevel();
							
							currentState = stateGame;
							
						}							
						
						// In level 4 only, running out of ammo with kills still owed costs an
						// attempt.
						if(ammo<=0 && level==4 && lives>0) {
							try {
							
							//Decrease the attempts left
							attemptsLeft--;
							
							//Disable input events
							inputEnabled = false;
							
							showFullMenu = true;
							
							//Remove existing saved data
							if(savedScores!=null) {
								savedScores.removeAllElements();
							}
							
							//Reset score depending on the level
							if(level==1)
								score = 0;
							else
								score = totalScore;								

							//Show try again screen
							currentState = stateTryAgain;
							repaint();
							
							sleepQuietly(1000);
							
							if(attemptsLeft>0) {

								releaseImages();
								
								startLevel();
								
								updating = true;
								
								currentState = stateGame;
							}
							else {
								//Stop updating the game
								updating = false;
								
								releaseImages();
								
								//Display menu back on the screen
								currentState = stateMenu;
							}								
							}
							catch(Exception e) {
								e.printStackTrace();
							}					
						}							
					
					break;
					
					// The logo and splash screens each last one second before the menu appears.
					case stateLogo:
						//Display logo for 1 second
						Thread.sleep(1000);
						currentState = stateSplash;
					break;
					
					case stateSplash: 
						//Display SplashScreen for 1 second
						Thread.sleep(1000);
						currentState = stateMenu;
					break;
				}//switch(currentState) ends here
				
			} catch(Exception e) {
				e.printStackTrace();				
			}
		}
		//Initiate repaint request			
		//By default the framework will only repaint once for every key event
		//unless explicitly called
		repaint();	
		}//while(running) ends here
	}
	private void drawGameWon(Graphics graphics) {
		try {
			//Set the colour
			graphics.setColor(255,255,255);
			
			drawPlayfield(graphics);
			
			//Show "You Won" message
			graphics.drawImage(Image.createImage("/you-won.png"),getWidth()/2,getHeight()/2,
					Graphics.VCENTER|Graphics.HCENTER);
			
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * This draws straight to the off-screen buffer and flushes it, bypassing paint, so the game
	 * loop can show it in the middle of a pass.
	 */
	private void showMiss() {
		try {
			//Set the color
			graphics.setColor(255,255,255);
							
			//Draw the playfield
			drawPlayfield(graphics);
			
			//Show "Miss" message
			graphics.drawImage(Image.createImage("/miss.png"),getWidth()/2,getHeight()/2,
					Graphics.VCENTER|Graphics.HCENTER);
			
			flushGraphics();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}	
		
	private void drawTryAgain(Graphics graphics) {
		try {
			//Set the colour
			graphics.setColor(255,255,255);
			
			//Show "Try Again Message"
			Image tryAgain = Image.createImage("/tryagain.png");
			graphics.drawImage(tryAgain,getWidth()/2,getHeight()/2,
					Graphics.VCENTER|Graphics.HCENTER);
			if(attemptsLeft<=0) {
				//Show "Game Over" Message
				graphics.drawImage(Image.createImage("/gameover.png"),getWidth()/2,
						getHeight()/2+tryAgain.getHeight(), Graphics.VCENTER|Graphics.HCENTER);
			}			
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void drawTimeout(Graphics graphics) {
		try {
			//Set the colour			
			graphics.setColor(255,255,255);
			
			//Show "Timeout Message"
			Image timeout = Image.createImage("/timeout.png");
			graphics.drawImage(timeout,getWidth()/2,getHeight()/2,
					Graphics.VCENTER|Graphics.HCENTER);
			if(attemptsLeft<=0) {
				//Show "Game Over" Message
				graphics.drawImage(Image.createImage("/gameover.png"),getWidth()/2,
						getHeight()/2+timeout.getHeight(), Graphics.VCENTER|Graphics.HCENTER);
			}			
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}	
	
	private void drawLevelComplete(Graphics graphics) {
		try {
			//Set the colour			
			graphics.setColor(255,255,255);
			
			//Show "Level Complete Message"
			graphics.drawImage(Image.createImage("/levelcomp.png"),getWidth()/2,getHeight()/2,
					Graphics.VCENTER|Graphics.HCENTER);
			
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}	
	private void showBlood() {
		try {
			
			//Set the colour
			graphics.setColor(255,255,255);
							
			//Draw the playfield
			drawPlayfield(graphics);
						
			// Scrolling levels use a different blood image. Both are centred on the gun pointer,
			// not on the bullet.
			if(level>4)
				graphics.drawImage(Image.createImage("/blood1.png"), 
					gunPointerSprite.getX()+gunPointerSprite.getWidth()/2,
					gunPointerSprite.getY()+gunPointerSprite.getHeight()/2,
					Graphics.VCENTER|Graphics.HCENTER);			
			else
			//Draw blood spurt on enemy
			graphics.drawImage(Image.createImage("/blood.png"), 
					gunPointerSprite.getX()+gunPointerSprite.getWidth()/2,
					gunPointerSprite.getY()+gunPointerSprite.getHeight()/2,
					Graphics.VCENTER|Graphics.HCENTER);
			
			flushGraphics();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}	
	
	private void checkHits() {	
	
		if(updating) {
		//===============FIRING MECHANISM STARTS HERE==============================//
		//Move bullet up from the position where
		//the target has been clicked
		bulletSprite.move(0,-10);

		if(level!=6) {
		//Set collision shape for all deers
		deerSprite1.defineCollisionRectangle(0,0,deerSprite1.getWidth(), 
				deerSprite1.getHeight()-20);
		deerSprite2.defineCollisionRectangle(0,0,deerSprite2.getWidth(), 
				deerSprite2.getHeight()-20);
		deerSprite3.defineCollisionRectangle(0,0,deerSprite3.getWidth(), 
				deerSprite3.getHeight()-20);
		deerSprite4.defineCollisionRectangle(0,0,deerSprite4.getWidth(), 
				deerSprite4.getHeight()-20);
		deerSprite5.defineCollisionRectangle(0,0,deerSprite5.getWidth(), 
				deerSprite5.getHeight()-20);
		}
		
		if(level>5)
			for(int j=0;j<rabbitSprites.size();j++) {
				// The width and height come from rabbitSprite, the last rabbit created in
				// startLevel, and are applied to every rabbit past 2 screen widths.
				if(((Sprite)rabbitSprites.elementAt(j)).getX()+((Sprite)rabbitSprites.elementAt(j)).getWidth()
						>2*this.getWidth())
				((Sprite)rabbitSprites.elementAt(j)).defineCollisionRectangle(0,0,rabbitSprite.getWidth(), 
						rabbitSprite.getHeight()-20);
			}
		
		if(level==8)
			for(int j=0;j<hogSprites.size();j++) {
				if(((Sprite)hogSprites.elementAt(j)).getX()+((Sprite)hogSprites.elementAt(j)).getWidth()
						>2*this.getWidth())			
				((Sprite)hogSprites.elementAt(j)).defineCollisionRectangle(0,0,hogSprite.getWidth(), 
						hogSprite.getHeight()-20);
			}
		
		//Check whether bullet hits deers, the bullets pickup or other targets
		if(level!=6 && deerSprite1.collidesWith(bulletSprite,true) && !bulletSprite.collidesWith(bgSprite3, true)
				&& !bulletSprite.collidesWith(bgSprite4, true)) {
			
			hitCount++;
			lives--;
			score+=10;
			showBlood();
			sleepQuietly(200);
			deerSprite1.setVisible(false);
		} else
			if(level!=6 && bulletSprite.collidesWith(deerSprite2,false) 
					&& !bulletSprite.collidesWith(bgSprite3, true)
					&& !bulletSprite.collidesWith(bgSprite4, true)) {
				
				 hitCount++;
				 lives--;
				 score+=10;
				 showBlood();
				 sleepQuietly(200);
				 deerSprite2.setVisible(false);
			 } else
				 if(level!=6 && bulletSprite.collidesWith(deerSprite3,false) 
						 && !bulletSprite.collidesWith(bgSprite3, true)
						 && !bulletSprite.collidesWith(bgSprite4, true)) {
					 
					 hitCount++;
					 lives--;
					 score+=10;
					 showBlood();
					 sleepQuietly(200);
					 deerSprite3.setVisible(false);
				 } else
					 if(level!=6 && bulletSprite.collidesWith(deerSprite4,false) 
							 && !bulletSprite.collidesWith(bgSprite3, true)
							 && !bulletSprite.collidesWith(bgSprite4, true)) {
						 
						 hitCount++;
						 lives--;
						 score+=10;
						 showBlood();
						 sleepQuietly(200);
						 deerSprite4.setVisible(false);
					 } else
						 if(level!=6 && bulletSprite.collidesWith(deerSprite5,false) 
								 && !bulletSprite.collidesWith(bgSprite3, true)
								 && !bulletSprite.collidesWith(bgSprite4, true)) {
							 
							 hitCount++;
							 lives--;
							 score+=10;
							 showBlood();
							 sleepQuietly(200);						 
							 deerSprite5.setVisible(false);
						 } else
							 if(bulletSprite.collidesWith(bulletsSprite,true)) {
								 ammo++;
								 if(level!=8)
									hitCount++;	
								 bulletsSprite.setVisible(false);
								 if(level==5)
								 ammo+=5;
								 if(level==7)
								 ammo+=5;
								 if(level==8)
								 ammo+=2;	
							 }
							 else
								 for(int j=0;j<rabbitSprites.size();j++) {
									 
								 if(level>5 && ((Sprite)rabbitSprites.elementAt(j)).collidesWith(bulletSprite,false)
										 && !bulletSprite.collidesWith(bgSprite3, true)
										 && !bulletSprite.collidesWith(bgSprite4, true)) {
									 
									lives--;
									score+=15;
									hitCount++;
									showBlood();
									sleepQuietly(200);
									//Make this rabbit invisible
									((Sprite)rabbitSprites.elementAt(j)).setVisible(false);
									}
								 else
									 if(level==8 && ((Sprite)hogSprites.elementAt(j)).collidesWith(bulletSprite,false)
										 && !bulletSprite.collidesWith(bgSprite3, true)
										 && !bulletSprite.collidesWith(bgSprite4, true)) {
										 
										 	hitCount++;
											lives--;
											score+=5;
											showBlood();
										 	sleepQuietly(200);
										 	((Sprite)hogSprites.elementAt(j)).setVisible(false);
										}										
										
								}						            
		
						// In levels 5 and 7, hitCount is never reset, so the pickup appears only
						// when it reaches exactly 2. Grabbing it makes hitCount 3, so it is not
						// shown again that level.
						if(level==5 && hitCount==2) {	
							bulletsSprite.setPosition(bulletSprite.getX()-10,bulletSprite.getY()+30);
							bulletsSprite.setVisible(true);
						}
						
						if(level==7 && hitCount==2) {	
							bulletsSprite.setPosition(bulletSprite.getX()-10,bulletSprite.getY()+30);
							bulletsSprite.setVisible(true);
						}
						
						// Level 8 resets hitCount, so a new pickup appears after every second
						// kill.
						if(level==8 && hitCount==2) {
							hitCount=0;
							
							bulletsSprite.setPosition(bulletSprite.getX()-10,bulletSprite.getY()+30);
							
							bulletsSprite.setVisible(true);
						}						
		}
		//Reset fire request
		fireRequested = false;										
	}
		
	/**
	 * Movement for the game state is applied here, once per paint, so pointer and scroll speed
	 * follow the repaint rate rather than a timer.
	 */
	public void paint(Graphics graphics) {	
		switch(currentState) {//Switch based on the state of the game
		case stateContinue:
		
			// updating is false only after the game was left for the menu, so Continue resumes it.
			// Otherwise Continue rebuilds the level from the saved records.
			if(updating==false) {
				//Resume the paused game
				paused=false;
				updating=true;
				startGameTimer();
				if(level>4)
					startScrollTimer();
				currentState=stateGame;
			}
			else {
				//Continue the saved game
				paused=false;
				updating=true;
				currentState=stateGame;	
				// Indices 0, 1 and 2 hold level, totalScore and attemptsLeft, as read in the
				// constructor.
				level = Integer.parseInt(String.valueOf(savedScores.elementAt(0)));
				totalScore = Integer.parseInt(String.valueOf(savedScores.elementAt(1)));
				attemptsLeft = Integer.parseInt(String.valueOf(savedScores.elementAt(2)));
				savedScores.removeAllElements();
				score = totalScore;
				startLevel();
			}
		break;
		
		case stateGame:
			if(menuPlayer!=null) {
				musicOn=false;
				updateMusic();
			}			
				
			 //========================PLAYER MOVEMENT MECHANISM=================================//
		 	 //Get key states
			 getKeyStates();	
			 
			 //Continue game with updation if updating is set to true/yes
			 if(updating) {

				 if(level<5) {
				
									// Levels 1 to 4 move the pointer 20 pixels per frame, one
									// direction only, in the order left, right, up, down.
									if(leftHeld) {
										//If we move left
										gunPointerSprite.move(-20,0);
	
									} else
										if(rightHeld) {
										//If we move right
											gunPointerSprite.move(20,0);
										} else
											if(upHeld) {
												//If we move up	
												gunPointerSprite.move(0,-20);
											} else
											if(downHeld) {
												//If we move down	
												gunPointerSprite.move(0,20);
											}					
				 }
				 else {
					 //-----------------CODE FOR GAMING SCREEN FOR SCROLLING LEVELS BEGINS HERE--------------------//
					 if(upHeld) {
											//If we move up	
											gunPointerSprite.move(0,-10);
										}
										else
											if(downHeld) {
												//If we move down	
												gunPointerSprite.move(0,10);
											}	
											else 
										if(leftHeld) {
											//If we move left
											//wrap the background tiles at the end of a lane
											if(bgSprite1.getX()+moveStep>this.getWidth()) {
												bgSprite1.setPosition(-this.getWidth(), 0);
												laneShift--;
											}
											if(bgSprite2.getX()+moveStep>this.getWidth()) {
												bgSprite2.setPosition(-this.getWidth(), 0);
												laneShift--;
											}										
											if(bgSprite3.getX()+moveStep>this.getWidth()) {
												bgSprite3.setPosition(-this.getWidth(), 0);
											}
											if(bgSprite4.getX()+moveStep>this.getWidth()) {
												bgSprite4.setPosition(-this.getWidth(), 0);
											}											
											// Background tiles shift by moveStep (30) while
											// animals and the pickup shift by 15, so the tiles
											// scroll at twice the speed of the animals.
											bgSprite1.move(moveStep,0);
											bgSprite2.move(moveStep,0);										
											bgSprite3.move(moveStep,0);
											bgSprite4.move(moveStep,0);
											bulletsSprite.move(15,0);
											
											if(level!=6) {
											deerSprite1.move(15,0);
											deerSprite2.move(15,0);										
											deerSprite3.move(15,0);
											deerSprite4.move(15,0);
											deerSprite5.move(15,0);
											}
											
											if(level>5) {
											for(int j=0;j<5;j++) {
												((Sprite)rabbitSprites.elementAt(j)).move(15,0);	
											}
											}
											
											if(level==8)
											for(int j=0;j<5;j++) {
												((Sprite)hogSprites.elementAt(j)).move(15,0);	
											}											

										} else
											if(rightHeld) {
												//If we move right	
												if(bgSprite1.getX()-moveStep<-this.getWidth()) { 
													bgSprite1.setPosition(this.getWidth(),0);
													laneShift++;
												}
												if(bgSprite2.getX()-moveStep<-this.getWidth()) { 
													bgSprite2.setPosition(this.getWidth(),0);
													laneShift++;
												}											
												if(bgSprite3.getX()-moveStep<-this.getWidth()) { 
													bgSprite3.setPosition(this.getWidth(),0);
												}
												if(bgSprite4.getX()-moveStep<-this.getWidth()) { 
													bgSprite4.setPosition(this.getWidth(),0);
												}												
												bgSprite1.move(-moveStep,0);
												bgSprite2.move(-moveStep,0);							
												bgSprite3.move(-moveStep,0);
												bgSprite4.move(-moveStep,0);
												bulletsSprite.move(-15,0);
												
												if(level!=6) {
												deerSprite1.move(-15,0);
												deerSprite2.move(-15,0);							
												deerSprite3.move(-15,0);
												deerSprite4.move(-15,0);
												deerSprite5.move(-15,0);
												}
												
												if(level>5) {
													for(int j=0;j<5;j++) {
														((Sprite)rabbitSprites.elementAt(j)).move(-15,0);	
													}														
												}
												
												if(level==8)
												for(int j=0;j<5;j++) {
													((Sprite)hogSprites.elementAt(j)).move(-15,0);	
												}												

											}
					 //-----------------CODE FOR GAMING SCREEN FOR SCROLLING LEVELS ENDS HERE--------------------//
				 }				 	
			
				 //Draw the playfield
				 drawPlayfield(graphics);
			 }
			
		//Draw Pause Message or exit prompt
			try {
			// While paused, the overlay keeps asking for repaints.
			if(paused==true && exitPrompt==false) {
				graphics.drawImage(Image.createImage("/game-paused.png"),getWidth()/2,
						getHeight()/2, Graphics.VCENTER|Graphics.HCENTER);
				repaint();
			}
				
			//If yes is pressed in exit prompt the game should exit
			if(exitPrompt) {
				inputEnabled = false;
				updating = false;
				paused = false;
				
				drawPlayfield(graphics);
			
				graphics.drawImage(Image.createImage("/exit.png"),getWidth()/2,
						getHeight()/2, Graphics.VCENTER|Graphics.HCENTER);				
				
				graphics.drawImage(Image.createImage("/yes.png"), 0, getHeight(),
						Graphics.BOTTOM|Graphics.LEFT);
				graphics.drawImage(Image.createImage("/no.png"), getWidth(), getHeight(),
						Graphics.BOTTOM|Graphics.RIGHT);
			}
		
			}
			catch(Exception e) {
				e.printStackTrace();
			}		
		
		break;

		case stateHelp:
			//State to display help message
			drawHelp(graphics);
		break;
		
		case stateSound:
			//State to display sound options
			drawSound(graphics);
		break;
		
		case stateScores:
			//Draw high scores on the screen
			drawHighScores(graphics);			
		break;
		
		case stateAbout:
			//Draw the about screen
			drawAbout(graphics);
		break;
		
		case stateExit:
			exitGame();
		break;
		
		case stateLogo:
			//Draw logo of the game initially
			drawLogo(graphics);
		break;
		
		case stateSplash:
			//Draw the splash screen
			drawSplash(graphics);
		break;
		
		case stateMenu:
			
			if(soundOn) 
				musicOn=true;
			else
				musicOn=false;
			
			updateMusic();
			
			//Display menu by default
			drawMenu(graphics);	
		break;
		
		case stateLevelComplete:
			
			//Display the message for completing level
			drawLevelComplete(graphics);
		break;
		
		case stateTimeout:
						
			drawTimeout(graphics);
		break;
		
		case stateTryAgain:
			
			//Display try again message
			drawTryAgain(graphics);			
		break;
		
		case stateGameWon:
			
			//Display game won message
			drawGameWon(graphics);			
		break;		

		}		
	}	
	
	//Hide notify is called from the Java Application Manager
	//when any incoming call or message shows up
	protected void hideNotify() {//Pause the game but do not release resources

		//Automatically pause the game only when 
		//game is being played 
		try {
		//Stop the menu music
		if(currentState==stateMenu) 
			musicOn=false;
			
		if(currentState==stateGame) {
			exitPrompt=true;
			updating = false;
			inputEnabled = false;
			paused = false;
			
			stopGameTimer();
			
			stopScrollTimer();
			
			//Replace the game saved before, then open the record store for the saved game
			scores.deleteStore("Game Name");
			scores.openStore("Game Name");
			
			//Store level, score and attempts left
			scores.addRecord(String.valueOf(level));
			scores.addRecord(String.valueOf(totalScore));
			scores.addRecord(String.valueOf(attemptsLeft));
			
			scores.closeStore();
				
			//Explicitly clear the Vector
			if(savedScores!=null) {
				savedScores.removeAllElements();
			}				
		}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}	
	
	private void drawLogo(Graphics graphics) {
		try {
			//Preferably setting the color as white
			graphics.setColor(255,255,255);
			graphics.fillRect(0,0,this.getWidth(),this.getHeight());
			//Draw the logo			
			graphics.drawImage(Image.createImage("/logo.png"),this.getWidth()/2,
					this.getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
		
	private void drawSplash(Graphics graphics) {
		try {
			//Draw the splash image			
			graphics.drawImage(Image.createImage("/splash.png"),this.getWidth()/2,
					this.getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}	
	
	private void drawMenu(Graphics graphics) {
		try {
			//Draw menu background
			graphics.drawImage(Image.createImage("/menubg.png"),this.getWidth()/2,
					this.getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
			
			//Draw menu items-depending on saved data
			if(showFullMenu==true && savedScores.size()<=0) {
				for(int i=1;i<menuItems.length;i++) {
					//Draw menu items
					graphics.drawImage(Image.createImage("/menu/t"+i+".png"),this.getWidth(),
							menuTop+menuSpacing*i,Graphics.RIGHT|Graphics.TOP);
				}
			}
			
			else
				for(int i=0;i<menuItems.length;i++) {
					//Draw menu items
					graphics.drawImage(Image.createImage("/menu/t"+i+".png"),getWidth(),menuTop+menuSpacing*i,
							Graphics.RIGHT|Graphics.TOP);
			}		
			
			//Draw the menu selection
			graphics.drawImage(Image.createImage("/menu/t"+(menuSelection+6)+".png"),this.getWidth(),
					menuTop-menuSpacing+menuSpacing*menuSelection,Graphics.RIGHT|Graphics.TOP);					
			
			//Set the colour to black
			graphics.setColor(0,0,0);	
						
			//Draw fire button
			graphics.drawImage(fireImage, this.getWidth(), 
					this.getHeight(), Graphics.RIGHT|Graphics.BOTTOM);
			
			//Draw up and down arrows
			graphics.drawImage(upArrowImage,this.getWidth()/2,0,Graphics.TOP|Graphics.HCENTER);
			graphics.drawImage(downArrowImage,this.getWidth()/2,this.getHeight()-downArrowImage.getHeight(),
					Graphics.TOP|Graphics.HCENTER);					
			repaint();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}	
	
	private void drawHelp(Graphics graphics) {
		try {
			graphics.drawImage(Image.createImage("/helpbg.png"),this.getWidth()/2,
					this.getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
			
			graphics.drawImage(Image.createImage("/help.png"),this.getWidth()/2,
					this.getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
			
			//Draw menu button
			graphics.drawImage(Image.createImage("/menu.png"), 
					this.getWidth(), this.getHeight(), 
					Graphics.RIGHT|Graphics.BOTTOM);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void drawSound(Graphics graphics) {
		try {
			graphics.drawImage(Image.createImage("/helpbg.png"),this.getWidth()/2,
					this.getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
			
			graphics.drawImage(Image.createImage("/sound.png"),this.getWidth()/2,
					this.getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
			
			//Draw yes/no buttons
				graphics.drawImage(Image.createImage("/yes.png"), 0, 
						this.getHeight(), Graphics.BOTTOM|Graphics.LEFT);
				graphics.drawImage(Image.createImage("/no.png"), getWidth(), 
						getHeight(), Graphics.BOTTOM|Graphics.RIGHT);			
			
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}	
	
	private void drawHighScores(Graphics graphics) {
		try {
			//Draw the background
			graphics.drawImage(Image.createImage("/helpbg.png"),this.getWidth()/2,
					this.getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
			
			Image scoreTitle = Image.createImage("/highscore.png");
			graphics.drawImage(scoreTitle, 
					(this.getWidth()-scoreTitle.getWidth())/2, 
					0, Graphics.LEFT|Graphics.TOP);
			
			//Open the high score record store
			scores.openStore("High Score");
			
			//Load the scores
			highScores = scores.readScores();
			
			//Close the record store
			scores.closeStore();
			
			//Draw the saved scores
			for(int i=0;i<highScores.size();i++) {
				graphics.drawString((String.valueOf(i+1))+".  "+highScores.elementAt(i).toString(), this.getWidth()/2-10, 
						(i+1)*35, Graphics.HCENTER|Graphics.TOP);
			}
			// The list is cleared after drawing, and the store is read again on every paint of
			// this screen.
			highScores.removeAllElements();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}	
	
	private void drawAbout(Graphics graphics) {
		try {
			graphics.drawImage(Image.createImage("/helpbg.png"),this.getWidth()/2,
					this.getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
			
			graphics.drawImage(Image.createImage("/about.png"),this.getWidth()/2,
					this.getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
			//Draw menu button
			graphics.drawImage(Image.createImage("/menu.png"), 
					this.getWidth(), this.getHeight(), 
					Graphics.RIGHT|Graphics.BOTTOM);			
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Progress is saved only once level 1 has been passed.
	 */
	private void exitGame() {
		try {					
			
			updating = false;
			inputEnabled = false;
			
			stopGameTimer();
			stopScrollTimer();
			
			//Explicitly clear the Vector
			if(savedScores!=null) {
				savedScores.removeAllElements();
				savedScores = null;
			}					

			//If any level is completed record level, score in Record Store
			if(level>1) {
			//Replace the game saved before, then open the record store for the saved game
			scores.deleteStore("Game Name");
			scores.openStore("Game Name");
			
			//Store level, score and attempts left
			scores.addRecord(String.valueOf(level));
			scores.addRecord(String.valueOf(totalScore));
			scores.addRecord(String.valueOf(attemptsLeft));
			
			scores.closeStore();
			}
			
			midlet.destroyApp(false);
			midlet.notifyDestroyed();			
		}
		catch(Exception e) {
			e.printStackTrace();
		}			
	}
	
	private void drawPlayfield(Graphics graphics) {
			
		try {		
		
			//Set the colour to white
			graphics.setColor(255,255,255);
				
			if(level>0 && level<5) {
				
			graphics.drawImage(Image.createImage("/bg1.png"),getWidth()/2,
					this.getHeight()/2, Graphics.VCENTER|Graphics.HCENTER);
			
			for(int j=0;j<targets.size();j++) {
				//Draw the targets
				((Sprite)targets.elementAt(j)).paint(graphics);
			}
			
			//Following block of code runs only for level 1
			if(level==1) {
				//Draw the objects for the first level
				birdSprite.paint(graphics);
				// The forest overlay is painted after the deer so it hides them. The firing test
				// skips hits under it for the same reason.
				bgSprite3.paint(graphics);

				graphics.drawImage(dFaceImage,0,getHeight()-dFaceImage.getHeight()-pauseImage.getHeight(),Graphics.TOP|Graphics.LEFT);

				// In level 1 this shows lives, the number of kills still needed.
				graphics.drawString(" : "+lives,dFaceImage.getWidth(),getHeight()-pauseImage.getHeight()-15,Graphics.TOP|Graphics.LEFT);
			} else {					

				graphics.drawImage(rFaceImage,0,
						getHeight()-rFaceImage.getHeight()-pauseImage.getHeight(),
						Graphics.TOP|Graphics.LEFT);
				
				graphics.drawString(" : "+lives, rFaceImage.getWidth(), 
					getHeight()-pauseImage.getHeight()-15, 
						Graphics.TOP|Graphics.LEFT);
				
				}
			
			if(level==4) {
				//Draw bullets left
				graphics.drawImage(bulletsIconImage,this.getWidth()-3*bulletsIconImage.getWidth(),
						getHeight()-pauseImage.getHeight(),Graphics.BOTTOM|Graphics.LEFT);

				graphics.drawString(" : "+ammo,
						(this.getWidth()-2*bulletsIconImage.getWidth()),
						getHeight()-bulletsIconImage.getHeight()-pauseImage.getHeight()+5,
						Graphics.TOP|Graphics.LEFT);
			}				
				
			} else
				if(level>4 && level<9) {
				
					graphics.drawImage(Image.createImage("/bg11.png"),0, 0, 
							Graphics.TOP|Graphics.LEFT);
					graphics.drawImage(Image.createImage("/bg12.png"),0, 0, 
							Graphics.TOP|Graphics.LEFT);
					
					bgSprite1.paint(graphics);
					bgSprite2.paint(graphics);
					
						 if(level!=6) {
						 deerSprite1.paint(graphics);
						 deerSprite2.paint(graphics);
						 deerSprite3.paint(graphics);
						 deerSprite4.paint(graphics);
						 deerSprite5.paint(graphics);
						 }
					if(level>5)
					for(int j=0;j<rabbitSprites.size();j++) {				
						((Sprite)rabbitSprites.elementAt(j)).paint(graphics);
					}
					
					if(level==8)
					for(int j=0;j<5;j++) {
						((Sprite)hogSprites.elementAt(j)).paint(graphics);
					}
					// The front tiles are painted over the animals, and hits under them do not
					// count in checkHits.
					bgSprite3.paint(graphics);
					bgSprite4.paint(graphics);
					
					//Display life of hunter					
					graphics.drawString("Life : "+lives,0,getHeight()-3*pauseImage.getHeight()/2,
							Graphics.TOP|Graphics.LEFT);
					
					//Display ammo
					graphics.drawImage(bulletsIconImage,this.getWidth()-3*bulletsIconImage.getWidth(),
							getHeight()-pauseImage.getHeight(),Graphics.BOTTOM|Graphics.LEFT);
					
					graphics.drawString(" : "+ammo,(this.getWidth()-2*bulletsIconImage.getWidth()),
							getHeight()-pauseImage.getHeight()-15,Graphics.TOP|Graphics.LEFT);
					
					bulletsSprite.paint(graphics);
			}

			//Draw the gun pointer
			gunPointerSprite.paint(graphics);
			//Draw blood spurt on enemy
			bloodSprite.paint(graphics);
				
			//Following code draws the level, score and timeLeft 
				Image scoreBoard = Image.createImage("/board.png");
				graphics.drawImage(scoreBoard, 
					0, 0, Graphics.TOP|Graphics.LEFT);
				graphics.drawString(""+level, 25, 
					scoreBoard.getHeight(), Graphics.TOP|Graphics.LEFT);
				graphics.drawString(""+score, getWidth()/2-10, 
					scoreBoard.getHeight(), Graphics.TOP|Graphics.LEFT);			
				graphics.drawString(""+timeLeft, getWidth()-40, 
					scoreBoard.getHeight(), Graphics.TOP|Graphics.LEFT);			
				
				//====Draw Directional Arrow And Menu Button
				
				//Draw up and down arrows
				graphics.drawImage(upArrowImage,this.getWidth()/2,0,Graphics.TOP|Graphics.HCENTER);
				graphics.drawImage(downArrowImage,this.getWidth()/2,this.getHeight()-downArrowImage.getHeight(),Graphics.TOP|Graphics.HCENTER);					
				
				//Draw right and left arrows
				graphics.drawImage(rightArrowImage,this.getWidth(),this.getHeight()/2,
						Graphics.RIGHT|Graphics.VCENTER);
				graphics.drawImage(leftArrowImage,0,this.getHeight()/2,Graphics.LEFT|Graphics.VCENTER);				

				//Draw menu button
				graphics.drawImage(Image.createImage("/menu.png"), 
						this.getWidth(), this.getHeight(), 
						Graphics.RIGHT|Graphics.BOTTOM);							

				//Draw pause button
				graphics.drawImage(Image.createImage("/pause.png"), 
						0, this.getHeight(), 
						Graphics.LEFT|Graphics.BOTTOM);
				
			}
		catch(Exception e) {
			e.printStackTrace();			
		}		
	}
	
	/*=======================Handle touch screen events======================*/
	
	protected void pointerReleased(int x, int y) {
		//Gaming operations-movement for shooting
		if(currentState==stateGame && inputEnabled) {
			
			// Touch zones extend 20 to 30 pixels beyond the arrow images. A release clears a held
			// direction only if it lands in that direction's zone.
			if(x>0 && x<leftArrowImage.getWidth()+20 && y>getHeight()/2-20  && y<getHeight()/2+20) {
				//If left key is no longer pressed set flag as false
				leftHeld = false;
			} else {
				if(x>getWidth()-rightArrowImage.getWidth()-30  && x<getWidth() && y>getHeight()/2-20 
					&& y<getHeight()/2+20) {

					//If right key is no longer pressed set flag as false
					rightHeld = false;
				}	
			}

			if(x>getWidth()/2-20 && x<getWidth()/2+20 && y>0 && y<upArrowImage.getHeight()+20) {
				upHeld = false;
			} else {
				if(x>getWidth()/2-20 && x<getWidth()/2+20 && y>getHeight()-downArrowImage.getHeight() 
						&& y<getHeight()) {
					downHeld = false;
				}
			}		
		}
	}
	
	protected void keyReleased(int keyCode) {
		//Get the game action
		int keyAction = getGameAction(keyCode);
		
		//Gaming operations-movement for shooting
		if(currentState==stateGame && inputEnabled) {
			
			if(keyAction==Canvas.LEFT) {
				//If left key is no longer pressed set flag as false
				leftHeld = false;
			}
			
			if(keyAction==Canvas.RIGHT) {

				//If right key is no longer pressed set flag as false
				rightHeld = false;
			}
			
			if(keyAction==Canvas.UP) {

				//If up key is no longer pressed set flag as false
				upHeld = false;
			}
			
			if(keyAction==Canvas.DOWN) {

				//If down key is no longer pressed set flag as false
				downHeld = false;
			}		
		}
	}		
	
	protected void pointerPressed(int x, int y) {
		switch(currentState) {
			
		case stateGame:
			
			if(inputEnabled) {
				
				//Aim and move the gun to shoot the target(s)
				if(x>0 && x<leftArrowImage.getWidth()+20 && y>getHeight()/2-20  && y<getHeight()/2+20) {
							
					//If left is pressed
					leftHeld = true;					
					
					// Both counters rise on a left or right press, so only the very first
					// horizontal press of a level places the partner tiles bgSprite2/4 one screen
					// to that side. startLevel resets both counters.
					if(level>4) {
					pressTicks++;
					moveTicks++;
					
					if(pressTicks==1) {						
						bgSprite2.setPosition(-this.getWidth(),0);
						bgSprite4.setPosition(-this.getWidth(),0);
					}
					}		
					
				} else {
					if(x>getWidth()-rightArrowImage.getWidth()-30  && x<getWidth() && y>getHeight()/2-20 
						&& y<getHeight()/2+20) {

							//If right key is pressed
							rightHeld = true;
							
							if(level>4) {
							pressTicks++;
							moveTicks++;
							
							// The right branch tests moveTicks while the left tests pressTicks.
							// Both start at zero together, so either way only the first press
							// after startLevel matches.
							if(moveTicks==1) {
								bgSprite2.setPosition(getWidth(),0);
								bgSprite4.setPosition(getWidth(),0);
							}
							}
					}	
					else {
						if(x>getWidth()/2-20 && x<getWidth()/2+20 && y>0 && y<upArrowImage.getHeight()+20) {
							upHeld = true;
						} else {
							if(x>getWidth()/2-20 && x<getWidth()/2+20 && y>getHeight()-downArrowImage.getHeight() 
									&& y<getHeight()) {
								downHeld = true;
							} else {						
								// A tap within 20 pixels of the pointer's top-left corner fires
								// from the tap point. The FIRE key fires from the pointer's
								// centre.
								if(x>=gunPointerSprite.getX()-20 
									&& x<=gunPointerSprite.getX()+20 
									&& y>=gunPointerSprite.getY()-20 
									&& y<=gunPointerSprite.getY()+20) {						
									//If the gun pointer is tapped
									
										//Request for firing
										fireRequested = true;						
									
									//Shoot bullet											
									bulletSprite.setPosition(x,y);						
									} 
							}			
					}
				}
			}	
				
			}
				// Pause and menu buttons are tested even while input is disabled, so the exit
				// prompt can still be answered.
				if(x<pauseImage.getWidth()  && x>0 && y>getHeight()-pauseImage.getHeight() && y<getHeight()) {
					try {
					if(exitPrompt) {
						exitPrompt = false;
						exitGame();
					}
					else 
						if(!paused) {
							paused = true;
							updating = false;
							stopGameTimer();
							stopScrollTimer();
						} else {
							paused = false;
							inputEnabled = true;
							updating = true;
							if(level>4)
							startScrollTimer();
							startGameTimer();
						}
					}
					catch(Exception e) {
						e.printStackTrace();
					}
				}	
				
				if(x>getWidth()-menuButtonImage.getWidth()  && x<getWidth() && y>getHeight()-
					menuButtonImage.getHeight() && y<getHeight()) {
					try {
					if(exitPrompt) {
						startGameTimer();						
						if(level>4)
						startScrollTimer();
						exitPrompt = false;
						updating = true;
						inputEnabled = true;
					}
					else {
					//Pause the timer
					showFullMenu = false;
					
					stopGameTimer();					
					stopScrollTimer();
					
					updating = false;
					
					//Display the menu
					currentState = stateMenu;					
					}
					}
					catch(Exception e) {
						e.printStackTrace();
					}
				}					
		break;
		
		case stateHelp:
			if(x>getWidth()-menuButtonImage.getWidth()  && x<getWidth() && y>getHeight()-
					menuButtonImage.getHeight() && y<getHeight()) {
				currentState = stateMenu;
			}			
		break;
		
		case stateSound:

			if(x<menuButtonImage.getWidth()  && x>0 && y>getHeight()-
				menuButtonImage.getHeight() && y<getHeight()) {
				soundOn = true;				
				musicOn = true;
				
				currentState = stateMenu;
			}
			else
			if(x>getWidth()-menuButtonImage.getWidth()  && x<getWidth() && y>getHeight()-
					menuButtonImage.getHeight() && y<getHeight()) {
				soundOn = false;
				musicOn = false;
				
				currentState = stateMenu;
			}				
		break;
		
		case stateScores:
			if(x>getWidth()-menuButtonImage.getWidth()  && x<getWidth() && y>getHeight()-
					menuButtonImage.getHeight() && y<getHeight()) {
				currentState = stateMenu;
			}		
		break;
		
		case stateAbout:
			if(x>getWidth()-menuButtonImage.getWidth()  && x<getWidth() && y>getHeight()-
					menuButtonImage.getHeight() && y<getHeight()) {
				currentState = stateMenu;
			}			
		break;
		
		case stateMenu:

			// Up and down wrap around: 2..7 when Continue is hidden, 1..7 otherwise.
			if(x>getWidth()/2-20 && x<getWidth()/2+20 && y>0 && y<upArrowImage.getHeight()+20) {							

				if(showFullMenu==true && savedScores.size()<=0) {
					menuSelection--;
					//Skip Continue
					if(menuSelection<2)
						menuSelection=7;
				} else {
					menuSelection--;
					if(menuSelection<1)
						menuSelection=7;					
				}
			} else
				if(x>getWidth()/2-20 && x<getWidth()/2+20 
						&& y>getHeight()-downArrowImage.getHeight() && y<getHeight()) {					
						if(showFullMenu==true && savedScores.size()<=0) {

							//Skip Continue
							if(menuSelection>6) 
								menuSelection=2;
							else
								menuSelection++;
							
						} else {
							//Do not skip Continue
							if(menuSelection>6)
								menuSelection=1;
							else
								menuSelection++;						
						}
					}	
						else
							if(x>getWidth()-fireImage.getWidth()  && x<getWidth() && y>getHeight()-
								fireImage.getHeight() && y<getHeight()) {

								//Switch to current state
								currentState = menuSelection;
								
								//If the selection is for NEW GAME
								
									if(menuSelection==2) {
										
										//Restore updating flag to true and explicitly
										//start timer for level 1
										updating = true;
										
										//Reset the attempts left
										attemptsLeft=3;
										
										//Init score as zero for starting the game 
										score=0;
										totalScore = 0;
										
										//Init player ammo
										ammo=10;
										
										//Store the max time for level 1
										timeLeft = 60;
										
										//Set hunter for level 1
										level = 1;
										
										//Start the level 1
										startLevel();											
									}														
							}				
		break;	
	}			
}

protected void keyPressed(int keyCode) {	
	//Get the game action
	int keyAction = getGameAction(keyCode);
		
	switch(currentState) {
	
	case stateGame:
			
		if(inputEnabled) {
			
			if(keyAction==Canvas.LEFT) {
				//If we move left
				leftHeld = true;
				
				if(level>4) {
				pressTicks++;
				moveTicks++;
				
				if(pressTicks==1) {
					bgSprite2.setPosition(-this.getWidth(),0);
					bgSprite4.setPosition(-this.getWidth(),0);
				}
				}
			}
			
			if(keyAction==Canvas.RIGHT) {
				//If we move right
				rightHeld = true;
				
				if(level>4) {
				pressTicks++;
				moveTicks++;
				
				if(moveTicks==1) {
					bgSprite2.setPosition(getWidth(),0);
					bgSprite4.setPosition(getWidth(),0);
				}
				}				
			}
			
			if(keyAction==Canvas.UP) {
				//If we move up	
				upHeld = true;						
			}	
			
			if(keyAction==Canvas.DOWN) {
				//If we move down	
				downHeld = true;
			}					
				
			if(keyAction==Canvas.FIRE) {
				//If fire key is pressed
				
				//Request for firing
				fireRequested = true;						
				 
				//Shoot bullet from the centre of the gun pointer						
				bulletSprite.setPosition(gunPointerSprite.getX()+
					gunPointerSprite.getWidth()/2,gunPointerSprite.getY()+gunPointerSprite.getHeight()/2);						
			}
		}
		
		// Star toggles pause or confirms exit; pound opens the menu or cancels the exit prompt.
		if(keyCode==Canvas.KEY_STAR) {//Star key pauses the game
			try {
			if(exitPrompt) {
				exitPrompt = false;
				exitGame();
			}
			else 
				if(!paused) {
					paused = true;
					updating = false;
					inputEnabled = false;
					stopGameTimer();
					stopScrollTimer();
				} else {
					paused = false;
					inputEnabled = true;
					updating = true;
					if(level>4)
					startScrollTimer();
					startGameTimer();						
				}
		
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		if(keyCode==Canvas.KEY_POUND) {
			//Go to menu for stopping the game and seeing other options(high scores etc)
			try {
			if(exitPrompt) {
				startGameTimer();

				if(level>4)
				startScrollTimer();
					
				exitPrompt = false;
				updating = true;
				inputEnabled = true;
			}
			else {
			//Pause the timer
			showFullMenu = false;
			
			stopGameTimer();
			stopScrollTimer();
			
			updating = false;
			
			//Display the menu
			currentState = stateMenu;				
			}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}	
	break;
	
	case stateHelp:
		//FIRE || KEY_NUM5 || KEY_POUND
		if((keyAction==Canvas.FIRE) || (keyCode==Canvas.KEY_NUM5) || (keyCode==Canvas.KEY_POUND)) {
			currentState = stateMenu;
		}
	
	break;
	
	case stateSound:
		//KEY_STAR || 8
		if( (keyCode==Canvas.KEY_STAR) || (keyCode==8) ) {
			soundOn = true;
			musicOn = true;
			currentState = stateMenu;
		}

		if( (keyCode==Canvas.KEY_POUND)) {
			soundOn = false;
			musicOn = false;
			currentState = stateMenu;
		}		
	break;
	
	case stateScores:
		//FIRE || KEY_NUM5 || KEY_POUND
		if((keyAction==Canvas.FIRE) || (keyCode==Canvas.KEY_NUM5) || (keyCode==Canvas.KEY_POUND)) {
			currentState = stateMenu;
		}	
	break;
	
	case stateAbout:
		//FIRE || KEY_NUM5 || KEY_POUND
		if((keyAction==Canvas.FIRE) || (keyCode==Canvas.KEY_NUM5) || (keyCode==Canvas.KEY_POUND)) {
			currentState = stateMenu;
		}		
	break;
	
	case stateMenu:
		//up && 2
		if((keyAction==Canvas.UP) || (keyCode==Canvas.KEY_NUM2)) {
			
							if(showFullMenu==true && savedScores.size()<=0) {
								menuSelection--;
								//Skip Continue
								if(menuSelection<2)
									menuSelection=7;
							} else {
								menuSelection--;
								if(menuSelection<1)
									menuSelection=7;					
							}
						}

		//down && 8
		if((keyAction==Canvas.DOWN) || (keyCode==Canvas.KEY_NUM8)) {
							if(showFullMenu==true && savedScores.size()<=0) {
								//Skip Continue
								if(menuSelection>6) 
									menuSelection=2;
								else
									menuSelection++;
							} else {
								//Do not skip Continue
								if(menuSelection>6)
									menuSelection=1;
								else
									menuSelection++;						
							}
						}
						
						//FIRE || KEY_NUM5
						if((keyAction==Canvas.FIRE) || (keyCode==Canvas.KEY_NUM5)) {
							//Switch to current state
							currentState = menuSelection;
							
							//If the selection is for NEW GAME
							
								if(menuSelection==2) {
									
									//Restore updating flag to true and explicitly
									//start timer for level 1
									updating = true;
									
									//Reset the attempts left
									attemptsLeft=3;
									
									//Init score as zero for starting the game 
									score=0;
									totalScore = 0;
									
									//Init player ammo
									ammo=10;
									
									//Store the max time for level 1
									timeLeft = 60;
									
									//Set hunter for level 1
									level = 1;
									
									//Start the level 1
									startLevel();		
								}								
							}	
				
				break;
	
		}

}			

	/**
	 * This stops both timers and drops the level's sprites and the deer and rabbit images. Other
	 * images and the sprite Vectors stay until startLevel replaces them.
	 */
	public void releaseImages() {
		//Stop game timer
		stopGameTimer();
		
		//Stop scroll timer
		stopScrollTimer();
		
		if(deerImage!=null) {
			deerImage = null;
		}
		
		if(rabbitImage!=null) {
			rabbitImage = null;
		}
		
		if(bgSprite1!=null) {
			bgSprite1 = null;
		}
		
		if(bgSprite3!=null) {
			bgSprite3 = null;
		}
		
		if(targetSprite!=null) {
			targetSprite = null;
		}

		if(this.bgSprite4!=null) {
			bgSprite4 = null;
		}		

		if(this.bgSprite2!=null) {
			bgSprite2 = null;
		}
		
		if(this.deerSprite1!=null) {
			deerSprite1 = null;
		}
		
		if(this.deerSprite2!=null) { 
			deerSprite2 = null;
		}
		if(this.deerSprite3!=null) {
			deerSprite3 = null;
		}
		if(this.deerSprite4!=null) {
			deerSprite4 = null;
		}
		if(this.deerSprite5!=null) {		
			deerSprite5 = null;
		}
		
		if(this.rabbitSprite!=null) {
			rabbitSprite = null;
		}
		
		if(this.hogSprite!=null) {
			hogSprite = null;
		}	
	}
	
	/**
	 * Each call creates a new Timer, because a cancelled Timer cannot be scheduled again. The
	 * first run is immediate, so every start or resume takes one second off timeLeft at once, for
	 * example 100 becomes 99.
	 */
	public void startGameTimer() {
	gameTimer = new Timer();			
	gameTimerTask = new TimerTask() {

		public final void run() {
			//Increment the deer timer
			if(level==1)
				shotTick++;
			
			timeLeft--;
		}
	};
	
	gameTimer.schedule(gameTimerTask,0,1000);
	}//startGameTimer()-Ends here

	/**
	 * The scroll ticks come every 100 ms and only count in levels 5 to 8.
	 */
	public void startScrollTimer() {
	scrollTimer = new Timer();			
	scrollTimerTask = new TimerTask() {

		public final void run() {
			if(level>4) {			
				scrollTicks++;
				rabbitTicks++;	
				
				fallTicks++;
			} 
		}
	};
	
	scrollTimer.schedule(scrollTimerTask,0,100);
	}//startScrollTimer()-Ends here	
	
	public void stopGameTimer() {		
		if(gameTimer!=null) {
			//Cancel the timer which counts down the level time
			this.gameTimer.cancel();
		}	
	}
	
	public void stopScrollTimer() {		
		if(scrollTimer!=null) {
			//Cancel the timer which drives the scrolling animation
			this.scrollTimer.cancel();
		}	
	}	
	
	public void startThread() {		
		//Create a new thread for the game loop
		gameThread = new Thread(this);		
					
		//Start the thread
		gameThread.start();		
	}//startThread() ends here
}
