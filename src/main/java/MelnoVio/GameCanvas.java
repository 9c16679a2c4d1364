/*
 * Full-screen game canvas that scales its sprite sheets and screen images once in the constructor,
 * then draws and routes input according to two static codes: state picks play, info or overlay
 * handling, and gameStatus (0 pause, 1 run, 2 ready, 3 game over, 5 and 6 info pages) picks what
 * the play screen shows. The constructor builds OverlayInput, InfoScreen, GroundLayer, ScoreLayer
 * and GameField and loads them. startNewGame must then be called to reset them and start the
 * single Timer running ResetTask. Key and pointer handlers set held flags that handleHeldKeys
 * turns into PlayerControls calls, and the high score is kept through ScoreStore under "MAXscore".
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameField;
import unnamed.GroundLayer;
import unnamed.OverlayInput;
import unnamed.PlayerControls;
import unnamed.ScoreLayer;

public final class GameCanvas extends Canvas {
	
	/**
	 * Replaced with a large bold monospace font when the game-over scores are drawn, and that font
	 * then stays in this shared field.
	 */
	private static Font font = Font.getFont(
		    Font.FACE_MONOSPACE,
		    Font.STYLE_BOLD,
		    Font.SIZE_MEDIUM
		);
	/**
	 * Raw text read from ScoreStore in startNewGame; an empty result means no high score is stored
	 * yet.
	 */
	private String maxScoreText="";
	/////////////////////////////////////for multiple screen/////////////////////////////
	private int screenHeight= GameConstants.HEIGHT;
	private int screenWidth= GameConstants.WIDTH;
	/**
	 * Values for state, which is static so setInfoState can change it without an instance; paint
	 * and the input handlers branch on it.
	 */
	public static int STATE_PLAY = 1;
	public static int STATE_INFO = 2;
	public static int STATE_OVERLAY = 3;
	public static int state = STATE_PLAY;

	
	/**
	 * Selection slots are 0 for the top ad, middleIndex (1) for the game, and 2 for the bottom ad;
	 * input acts on the game only while the game slot is selected.
	 */
	private int middleIndex=1;
	int selectedIndex = middleIndex; // Default to center
	
    /**
     * Range that the -1 and -2 keys cycle selectedIndex through; the constructor narrows it when
     * ads are off.
     */
    private int firstIndex;
    private int lastIndex;
 
    /**
     * Slot 0 is the top ad and slot 1 the bottom ad; the constructor sets both from
     * ApplicationMidlet.isAdOn.
     */
    private static boolean[] adEnabled = { true, true };
	/**
	 * False while the canvas size differs from GameConstants; paint then shows only a warning and
	 * every input handler ignores events.
	 */
	private boolean orientationOk = true;
	
	private GroundLayer bgLayer;
	
	private ScoreLayer scoreLayer;
	
	public static int gameStatus = 5;// 0=stop 1=run 2=ready 3=game over 4=halt 5=info 6=info page two
	
	
	////////////////////////////Images///////////////////////////////////
	private Image backgroundImage;
	/**
	 * Vertical gap between the top ad band and the energy bar: 10 px on screens shorter than 320,
	 * otherwise 20.
	 */
	private int barOffset ;
	private static Image readyImage;
	public static Image dotImage;
	private static Image gameOverImage;
	private static Image info1Image;
	private static Image info2Image;
	private static Image pauseImage;
	public static Image circleImage;
	public static Image shipImage;
	public static Image bigEnemyImage;
	public static Image energyImage;
	public static Image enemy1Image ,enemy2Image ,bgImage1,  bgImage2;

	/**
	 * Pushes both 50 px ad bands outward by this many pixels; it is 15 on screens up to 320 high,
	 * so the top ad's bottom edge moves from y 50 to y 35.
	 */
	public static int adOffset = 0 ;
	/**
	 * Kept as a double but shown truncated to int on the game-over screen.
	 */
	public static double score = 0;
	
	
	public static double maxScore = 0;
	public static int initStep ;
	private Timer timer;
	
	ApplicationMidlet midlet;
	
	private static Image highScoreImage;
	private InfoScreen infoScreen;


	private static Image scoreImage;

	/*GAME INFO */
	public GameField gameField;

	OverlayInput overlayInput;
	
	private int smallerDim =0;
	private int largerDim =0;
	
	public boolean key2Held, key8Held, key4Held, key6Held, key9Held, key7Held;
	

	/**
	 * Milliseconds between ResetTask runs, passed as the period to Timer.schedule in startNewGame.
	 */
	public static int timerPeriod = 100;

	// Only the original screen size is supported
	protected final void sizeChanged(int w, int h) {
		// Any size other than the GameConstants size clears orientationOk until that size returns.
		if (w == GameConstants.WIDTH && h == GameConstants.HEIGHT) {
			orientationOk = true;
			return;
		}
		orientationOk = false;
	}

	private void loadShipImage() {
		try {
		    // The ship sheet is 4 frames across and 3 rows down, each frame a third of the smaller
		    // dimension wide and a quarter of the larger one high; on 240x320 that is 80x80 frames
		    // in a 320x240 image.
		    int frameW = (int) (smallerDim * (0.3333333333333333 )) ;
		    int frameH = (int) (largerDim * 0.25);
		    
		    // Calculate full image size
		    int fullWidth = (frameW << 2) ;
		    int fullHeight = frameH * 3 ;
		    
		    if (fullWidth % 4 != 0) fullWidth -= (fullWidth % 4); // Ensure divisible by horizontal frames
		    if (fullHeight % 3 != 0) fullHeight -= (fullHeight % 3); // Ensure divisible by 3 rows

		    shipImage = ImageUtil.scale(
		        Image.createImage("/res/item/gameObjects/ship.png"),
		        fullWidth,
		        fullHeight
		    );
		    
		} catch (Exception e) {
		}
	}
	
	private void loadBigEnemyImage() {
		try {
		    // A single row of 3 frames, each about 0.283 of the smaller dimension wide and a
		    // quarter of the larger one high (80 px on a 320 px long side).
		    int frameW = (int) (smallerDim * (0.2833333333333333 )) ;
		    int totalFrames = 3;
		    int frameH = (int) (largerDim * 0.25);
		    
		    // Calculate full image size
		    int fullWidth = frameW * totalFrames;
		    int fullHeight = frameH;
		    
		    if (fullWidth % 3 != 0) fullWidth -= (fullWidth % 3); // Ensure divisible by horizontal frames
		    if (fullHeight % 1 != 0) fullHeight -= (fullHeight % 1); // Single row

		    bigEnemyImage = ImageUtil.scale(
		    Image.createImage("/res/item/gameObjects/bigenemy.png"),
		        fullWidth,
		        fullHeight
		    );
		    
		} catch (Exception e) {
		}
	}
	
	private void loadEnemy1Image() {
		try {
		     // Same 4x3 frame layout and sizes as the ship sheet.
		     int frameW = (int) (smallerDim * (0.3333333333333333 )) ;
		    int frameH = (int) (largerDim * 0.25);
		    
		    // Calculate full image size
		    int fullWidth = (frameW << 2) ;
		    int fullHeight = frameH * 3 ;
		    
		    if (fullWidth % 4 != 0) fullWidth -= (fullWidth % 4); // Ensure divisible by horizontal frames
		    if (fullHeight % 3 != 0) fullHeight -= (fullHeight % 3); // Ensure divisible by 3 rows

		    enemy1Image = ImageUtil.scale(
		    Image.createImage("/res/item/gameObjects/enemy1.png"),
		        fullWidth,
		        fullHeight
		    );
		    
		} catch (Exception e) {
		}
	}
	
	private void loadEnemy2Image() {
		try {
		    int frameW = (int) (smallerDim * (0.3333333333333333 )) ;
		    int frameH = (int) (largerDim * 0.25);
		    
		    // Calculate full image size
		    int fullWidth = (frameW << 2) ;
		    int fullHeight = frameH * 3 ;
		    
		    if (fullWidth % 4 != 0) fullWidth -= (fullWidth % 4); // Ensure divisible by horizontal frames
		    if (fullHeight % 3 != 0) fullHeight -= (fullHeight % 3); // Ensure divisible by 3 rows

		    enemy2Image = ImageUtil.scale(
		        Image.createImage("/res/item/gameObjects/enemy2.png"),
		        fullWidth,
		        fullHeight
		    );
		    
		} catch (Exception e) {
		}
	}
	
	/**
	 * Dimensions and offsets are worked out first because every image size below depends on them.
	 * Each image is loaded in its own try, so a missing resource leaves only that field null. The
	 * ship and enemy sheets are loaded before InfoScreen, the layers and GameField are created.
	 */
	public GameCanvas(ApplicationMidlet midlet) {
		
			setFullScreenMode(true);
			// A 320 px high screen gets adOffset 15 but, from the next test, barOffset 20, because
			// the two tests use <= and <.
			if (screenHeight <= 320) {
			    adOffset = 15;
			} else {
			    adOffset = 0;
			}
		
			
			if (screenHeight < 320) {
			    barOffset = 10;
			} else {
			    barOffset = 20;
			}
			
			// Sprites scale from the smaller and larger sides rather than from width and height;
			// for example 240x320 gives smallerDim 240 and largerDim 320.
			if (screenWidth < screenHeight) {
				smallerDim= screenWidth;
				largerDim= screenHeight;
		    } else {
		    	 smallerDim= screenHeight;
					largerDim= screenWidth;
		    }
		this.midlet = midlet;

	    try {
	        bgImage1 = ImageUtil.scale(
	            Image.createImage("/res/item/background/bg_1.png"),
	            screenWidth,
	            screenHeight
	        );
	    } catch (Exception ex) {
	    
	    }
	    
	    try {
	        bgImage2 = ImageUtil.scale(
	            Image.createImage("/res/item/background/bg_2.png"),
	            screenWidth,
	            screenHeight
	        );
	    } catch (Exception ex) {
	        
	    }
	    
	    /*INFO*/
	    try {
	    	info1Image = ImageUtil.scale(
	            Image.createImage("/res/item/background/info1.png"),
	            screenWidth,
	            screenHeight
	        );
	    } catch (Exception ex) {
	        
	    }
	    
	    try {
	    	info2Image = ImageUtil.scale(
	            Image.createImage("/res/item/background/info2.png"),
	            screenWidth,
	            screenHeight
	        );
	    } catch (Exception ex) {
	        
	    }
	    
	    try {
	        // Ready, game-over and pause labels share one size, 5/6 of the width by 1/4 of the
	        // height (200x80 on 240x320), which drawGameplay relies on when it centres the ready
	        // label using gameOverImage's height.
	        readyImage = ImageUtil.scale(
	            Image.createImage("/res/item/decorator/ready.png"),
	            (int)(screenWidth * (5.0/6)),
	            (int)(screenHeight * (1.0/4))
	        );
	    } catch (Exception ex) {
	        
	    }
	    
	    
	    try {
		    // On 240x320 the dot is 30x30 and the circle below is 90x90.
		    dotImage = ImageUtil.scale(
		        Image.createImage("/res/item/controls/dot.png"),
		        (int)(screenWidth * (1.0/8)),
		        (int)(screenHeight * (3.0/32))
		    );
		} catch (Exception ex) {
			
		}
	    try {
	        gameOverImage = ImageUtil.scale(
	            Image.createImage("/res/item/decorator/gameover.png"),
	            (int)(screenWidth * (5.0/6)),
	            (int)(screenHeight * (1.0/4))
	        );
	    } catch (Exception ex) {
	        
	    }
	    
	    try {
	        pauseImage = ImageUtil.scale(
	            Image.createImage("/res/item/decorator/pause.png"),
	            (int)(screenWidth * (5.0/6)),
	            (int)(screenHeight * (1.0/4))
	        );
	    } catch (Exception ex) {
	        
	    }

	    try {
	        circleImage = ImageUtil.scale(
	            Image.createImage("/res/item/controls/circle.png"),
	            (int)(screenWidth * (3.0/8)),
	            (int)(screenHeight * (9.0/32))
	        );
	    } catch (Exception ex) {
	        
	    }
	    
	    
	    try {
	        // One scaled image, full width by 50 px, serves both ad slots, matching the 50 px ad
	        // bands used in paint and the pointer handlers.
	        AdImages.adImageOne = AdImages.adImageTwo = ImageUtil.scale(Image.createImage("/res/add.png"), screenWidth, 50);
	    } catch (Exception ex) {
	       
	    }
	    

	    try {
	        backgroundImage = ImageUtil.scale(
	            Image.createImage("/res/background.png"),
	            screenWidth,
	            screenHeight
	        );
	    } catch (Exception ex) {
	        
	    }
	    
	    try {
	        // On 240x320 the score label is 50x25 and the high-score label 100x25; the energy
	        // image uses 0.3333333, so its width truncates to 79 rather than 80.
	        scoreImage = ImageUtil.scale(Image.createImage("/res/item/decorator/score.png"), (int)(smallerDim *(5.0/24)) , (int)(largerDim *(5.0/64)));
	    } catch (Exception ex) {
	       
	    }
	    
	    try {
	        energyImage = ImageUtil.scale(Image.createImage("/res/item/gameObjects/energy.png"), (int)(smallerDim *0.3333333) , (int)(largerDim *(1.0/8)));
	    } catch (Exception ex) {
	       
	    }
	    
	    try {
	        highScoreImage = ImageUtil.scale(Image.createImage("/res/item/decorator/high_score.png"), (int)(smallerDim *(5.0/12)) , (int)(largerDim *(5.0/64)));
	    } catch (Exception ex) {
	       
	    }

	    

	    // The overlay gets the orientation-independent smaller and larger sides rather than width
	    // and height.
	    overlayInput= new OverlayInput(midlet,this);
    	overlayInput.setSize(smallerDim, largerDim);

	    loadShipImage();
	    loadEnemy1Image();
	    loadEnemy2Image();
	    loadBigEnemyImage();
		infoScreen = new InfoScreen(this, midlet);


	    this.bgLayer = new GroundLayer(this);
	    this.scoreLayer = new ScoreLayer(this);
		this.gameField = new GameField(this,midlet);
		

		// initStep is set before gameField.init runs.
		initStep = 1;
		this.gameField.init();
		
		this.bgLayer.load();
		this.scoreLayer.load();
		orientationOk= true;
		if (ApplicationMidlet.isAdOn) {
	      adEnabled[0] = true;
	        adEnabled[1] = true;
	    } else {
	    	 adEnabled[0] = false;
		        adEnabled[1] = false;
	    }
	    
	    // With ads on, selection cycles over 0..2; with ads off, it is pinned to 1, so arrow keys
	    // always keep the game selected and running.
	    if (adEnabled[0]) {
	        firstIndex = 0;
	    } else {
	        firstIndex = 1;
	    }

	    if (adEnabled[1]) {
	        lastIndex = middleIndex + 1;
	    } else {
	        lastIndex = middleIndex;
	    }
	}
	
	/**
	 * Returns to the first info page and resets score, energy, layers and field. The timer is
	 * created only on the first call, so restarting does not add more ResetTask runs.
	 */
	final void startNewGame() {
		gameStatus = 5;
		if (OverlayInput.instance != null) {
		    state = STATE_OVERLAY;
		} else {
		    state = STATE_PLAY;
		}

		maxScoreText = ScoreStore.load("MAXscore");
		// No stored value means a high score of 0; unparsable text leaves the previous maxScore
		// unchanged.
		if (maxScoreText.length() ==0 ) {
			maxScore = 0;
		}else {
			try {
			maxScore = Double.parseDouble(maxScoreText);
			}catch (Exception e) {
			}
			
		}
		
		// Clears held flags so a key held from the last game does not keep acting after the
		// restart.
		key7Held = key9Held = key2Held = key8Held = key4Held = key6Held = false;
		
		score = 0;
		this.gameField.energyLevel = 0;

		this.bgLayer.reset();
		this.bgLayer.start();
		
		this.scoreLayer.reset();
		this.scoreLayer.start();
		
		this.gameField.reset();
		if (this.timer == null) {
		    this.timer = new Timer();
		    // First run after 1 ms, then every timerPeriod ms (100 by default).
		    this.timer.schedule(new ResetTask(this), 1L, GameCanvas.timerPeriod);
		}

	}
	

	
	/**
	 * Hiding the canvas sets status 0, which pauses play and shows the pause label on the next
	 * paint.
	 */
	protected final void hideNotify() {
	    super.hideNotify();
	    gameStatus = 0;
	}

	
	
	//////////////paint//////////////////////////////////////////////////////////////////
	public final void paint(Graphics graphics) {
		
		// With the wrong size, only the warning is drawn and gameStatus is forced to 0, so play
		// stays paused.
		if (!orientationOk) {
			gameStatus = 0;
			int canvasWidth = getWidth();
		    int canvasHeight = getHeight();

		 
		    graphics.setColor(25, 25, 25); 
		    graphics.fillRect(0, 0, canvasWidth, canvasHeight);

		    graphics.setColor(255, 255, 255); 
		    graphics.drawString("screen orientation change", canvasWidth / 2, 55, Graphics.HCENTER | Graphics.TOP);
		    graphics.drawString("is not supported", canvasWidth / 2, 75, Graphics.HCENTER | Graphics.TOP);
		    graphics.drawString("Please switch back to", canvasWidth / 2, 95, Graphics.HCENTER | Graphics.TOP);
		    graphics.drawString("previous screen orientation", canvasWidth / 2, 115, Graphics.HCENTER | Graphics.TOP);
		    return;
		}


		// Clear, centre the background, then clip to the fixed screen size before drawing the
		// active screen.
		graphics.setColor(25, 25, 25);
		graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
		graphics.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2,	Graphics.HCENTER | Graphics.VCENTER);
		graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
		graphics.setColor(255, 255, 255);
		
		// The overlay state draws the normal gameplay first and the overlay on top of it.
		if (state == STATE_PLAY) {
	        drawGameplay(graphics);
	    } else if (state == STATE_INFO) {
	        infoScreen.draw(graphics);
	    }else if (state == STATE_OVERLAY) {
	        drawGameplay(graphics);
	        overlayInput.draw(graphics);
	    }

		// Highlights are painted before the ad images. The top one is a 2 px line just below the
		// top ad. The bottom one starts 2 px above the bottom ad, so the ad covers all but those 2
		// rows; on 320 px with adOffset 0 it spans 268-318 and the ad 270-320.
		if (ApplicationMidlet.isAdOn) {
		    try {
		        // For ad at top (index 0)
		        if (selectedIndex == 0) {
		            graphics.setColor(246, 234, 46); // Yellow border
		            graphics.fillRect(0, 50 - adOffset, AdImages.adImageOne.getWidth(), 2); // 2px thick
		        }

		        // For ad at bottom (index middleIndex + 1)
		        if (selectedIndex == middleIndex + 1) {
		            graphics.setColor(246, 234, 46); // Yellow highlight
		            graphics.fillRect(0, screenHeight - 50 - 2 + adOffset, AdImages.adImageTwo.getWidth(), AdImages.adImageTwo.getHeight());
		        }

		        // Draw top ad image
		        if (adEnabled[0]) {
		            // Anchored by its bottom edge at 50 - adOffset, so with adOffset 15 the top 15
		            // rows of the 50 px ad fall off-screen.
		            graphics.drawImage(AdImages.adImageTwo, 0, 50 - adOffset , Graphics.BOTTOM | Graphics.LEFT);
		        }

		        // Draw bottom ad image
		        if (adEnabled[1]) {
		            graphics.drawImage(AdImages.adImageOne, 0, screenHeight - 50 + adOffset , Graphics.TOP | Graphics.LEFT);
		        }
		    } catch (Exception e) {
		    }
		}

		
		 // The close button in the bottom-right corner uses the same region that pointerPressed
		 // and pointerReleased test for exit.
		 graphics.drawImage(ImageUtil.closeButton, 
			        screenWidth - ImageUtil.closeButton.getWidth(), 
			        screenHeight - ImageUtil.closeButton.getHeight(), 
			        Graphics.TOP | Graphics.LEFT);
		  graphics.setColor(25, 25, 25);
	}
	
	/**
	 * Layers draw back to front: ground, score, game field, energy bar, then the label or info
	 * page for the current gameStatus.
	 */
	private void drawGameplay(Graphics graphics) {
		//BG
		this.bgLayer.draw(graphics);
		this.scoreLayer.draw(graphics);


		graphics.setColor(25, 25, 25);
		this.gameField.draw(graphics);

		// Draw 100% bar (empty rectangle)
		graphics.setColor(91, 238, 21); // Green border
		// The bar is 100 px wide and fills 5 px per energy level, so level 10 fills half and level
		// 20 fills it; on a 320 px high screen its top is at 50 + 20 - 15 = 55.
		graphics.drawRect(0, 50 + barOffset - adOffset, 100, 10); // 100x10 px

		// Draw energy part (red filled bar)
		graphics.setColor(247, 17, 5); // Red
		graphics.fillRect(0, 50 + barOffset - adOffset, gameField.energyLevel * 5, 10); // 5px per energy level
		
		
		if (gameStatus == 5) {
			graphics.drawImage(info1Image, screenWidth / 2, screenHeight / 2,Graphics.HCENTER | Graphics.VCENTER);	
		}else if(gameStatus == 6){
			graphics.drawImage(info2Image, screenWidth / 2, screenHeight / 2,Graphics.HCENTER | Graphics.VCENTER);
		} else if (gameStatus == 2) {
			System.out.println("INFO 2DRAW");
			// Uses gameOverImage's height because the ready and game-over labels were scaled to
			// the same size, so both sit at the same place.
			graphics.drawImage(readyImage, screenWidth / 2, screenHeight / 2 - gameOverImage.getHeight() / 2,
					Graphics.HCENTER | Graphics.VCENTER);
		}
		else if (gameStatus == 0) {
			// The pause label appears only in STATE_PLAY, not under the overlay.
			if (state == STATE_PLAY) {
				// Draw pause label
				graphics.drawImage(pauseImage, screenWidth / 2, screenHeight / 2 - pauseImage.getHeight() / 2,
						Graphics.HCENTER | Graphics.VCENTER);
			}

		} else if (gameStatus == 4) {
			
		} else if (gameStatus == 3) {
			
			// The game-over label is centred half its height above mid-screen, so this puts the
			// scores one half-height below its bottom edge; on 320 px with an 80 px label, the
			// label spans 80-160 and the scores start at 200.
			int scoreYPos = screenHeight / 2 + gameOverImage.getHeight() / 2;
			graphics.setColor(25, 25, 25);
			
			
			font = Font.getFont(
			    Font.FACE_MONOSPACE,     // monospace font = uniform width
			    Font.STYLE_BOLD,         // bold style
			    Font.SIZE_LARGE      // large size
			);
		    graphics.setFont(font);

			graphics.drawImage(gameOverImage, screenWidth / 2, screenHeight/ 2 - gameOverImage.getHeight() / 2,
					Graphics.HCENTER | Graphics.VCENTER);
			
			graphics.drawImage(scoreImage,0, scoreYPos  , Graphics.TOP | Graphics.LEFT);
				// The score's x is half the width of the double's text form, so it sits a little
				// in from the left edge; the high score is centred under the high-score label,
				// shifted left by half the width of its double text.
				graphics.drawString(""+(int)score, (font.stringWidth(""+score))/2, scoreYPos+scoreImage.getHeight(), Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(highScoreImage, this.screenWidth - highScoreImage.getWidth(), scoreYPos  , Graphics.TOP | Graphics.LEFT);
				graphics.drawString(""+(int)maxScore, this.screenWidth -highScoreImage.getWidth()/2- (font.stringWidth(""+maxScore))/2, scoreYPos+highScoreImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
			
		}
	}
	
	/**
	 * The status guard makes vibration and the high-score save happen only once per game, however
	 * often this is called.
	 */
	public final void gameOver() {
	
		if (gameStatus != 3) {
			Display.getDisplay(midlet).vibrate(1000);
			gameStatus = 3;
			 if (OverlayInput.instance != null) {
			        state = STATE_OVERLAY;
			    }
			 // A score above the high score becomes the high score. It is saved as decimal text,
			 // which startNewGame reads back with Double.parseDouble.
			 if (score > maxScore) {
					maxScore = score;
					ScoreStore.save("MAXscore", maxScore+"");
				}
			
			
		}
	}
	
	static void setInfoState() {
	    state = STATE_INFO;  
	  
	}
	  
	/**
	 * serviceRepaints makes the requested paint finish before this returns.
	 */
	public final void refresh() {
		this.repaint();
		this.serviceRepaints();
	}

	

	////////////////key events//////////////////////////////////////////////////
	
	public final void keyPressed(int n) {
		
		// Input is dropped while the size is wrong; in STATE_PLAY, keys use raw codes -1, -2, -5
		// and -7 besides the number keys, and other states hand the key to their own screen.
		if (orientationOk == true) {
		if(state == STATE_PLAY) {
		// Any key first steps the info pages (5 -> 6 -> 2) before the key itself is handled below.
		// Select that steps a page does not also run the game.
		boolean paging = gameStatus == 5 || gameStatus == 6;
		if(gameStatus == 5) {
			gameStatus = 6;
		}else if(gameStatus == 6){
		   gameStatus = 2;
		  }
		
		    
		  switch (n) {
		     case -1: {
		         // Moving off the game slot pauses and returning to it runs; with ads on, pressing
		         // -1 from 1 gives 0 (paused), then wraps to 2.
		         selectedIndex--;
		         if (selectedIndex < firstIndex) {
		             selectedIndex = lastIndex;
		         }
		         if (selectedIndex != middleIndex) {
		             gameStatus = 0;
		         }
		         if (selectedIndex == middleIndex) {
		             gameStatus = 1;
		         }
		         break;
		     }

		     case -2: {
		         selectedIndex++;
		         if (selectedIndex > lastIndex) {
		             selectedIndex = firstIndex;
		         }
		         if (selectedIndex != middleIndex) {
		             gameStatus = 0;
		         }
		         if (selectedIndex == middleIndex) {
		             gameStatus = 1;
		         }
		         break;
		     }

		     case KEY_NUM4: {
		    	    key4Held = true;
		    	    break;
		    	}

    		case KEY_NUM6: {
    		    key6Held = true;
    		    break;
    		}

    		// Select acts only when the press did not just step an info page.
    		case -5: {
    		    if (!paging)
    		        onSelect();
    		    break;
    		}


		 
	
		  case KEY_NUM2:
			  key2Held = true;
			  break;
		  case KEY_NUM8:
			  key8Held = true;
			  break;
		  case KEY_NUM7:
			  key7Held = true;
			  break;
		  case KEY_NUM9:
			  key9Held = true;
			  break;
		  // Exits the application from any play status.
		  case -7:
			  exitGame();
			  break;
		}
	}else if(state == STATE_INFO){
		infoScreen.keyPressed(n);
	}else {
		overlayInput.keyPressed(n);
	}
	this.refresh();
  }
  }
	
	/**
	 * Ignored while the size is wrong.
	 */
	protected final void keyReleased(int n) {
		 if (orientationOk == true) {
		// Any key release clears the held flags, so nothing acts on the next tick, and stops the
		// ship while the game is running.
		key7Held = key9Held = key2Held = key8Held = key4Held = key6Held = false;
		if (gameStatus == 1)
			this.gameField.controls.stop(); 
		 }
	}
	/**
	 * Each held flag maps to one PlayerControls action, and all are ignored unless the game slot
	 * is selected; left movement is done here directly on controls.x.
	 */
	public final void handleHeldKeys() {
		
	    if ((selectedIndex == middleIndex)&&key6Held )
	    {
	    	this.gameField.controls.moveRight();
	    	this.gameField.controls.updateFrame();
	   }

	    if ((selectedIndex == middleIndex)&&key4Held)
	    {
	    	PlayerControls controls = gameField.controls;
	    	// Move left only while running and not at the left edge
	    	if (gameStatus == 1 && controls.x > 0) {
	    		// Steps 5 px, so x can end just below 0 (3 becomes -2) before the check stops
	    		// further moves.
	    		controls.x -= 5;
	    	}
	    	gameField.controls.updateFrame();
	    } 
	    if ((selectedIndex == middleIndex)&&key2Held)
	    {
	    	gameField.controls.fire();
	    	gameField.controls.updateFrame();

	    }
	    if ((selectedIndex == middleIndex)&&key8Held)
	    {
	    	gameField.controls.moveDown();
	    	gameField.controls.updateFrame();

	    }
	    if ((selectedIndex == middleIndex)&&key7Held)
	    {
	    	gameField.controls.boost();
	    }
	    if ((selectedIndex == middleIndex)&&key9Held)
	    {
	    	gameField.controls.special();
	    }
	}

	/**
	 * Ads take priority, then restart after game over, otherwise play resumes. Each ad branch
	 * pauses before calling openAd and applies only while that ad is enabled.
	 */
	private void onSelect() {
	    // Handle top Ad
	    if (selectedIndex == 0 && adEnabled[0]) {
	        gameStatus = 0;
	        midlet.MC.openAd();
	        return;
	    }

	    // Handle bottom Ad
	    if (selectedIndex == (middleIndex+1) && adEnabled[1]) {
	        gameStatus = 0;
	        midlet.MC.openAd();
	        return;
	    }

	    // Finished state – start new game
	    if (gameStatus == 3) {
	        startNewGame(); // Start new
	        return;
	    }

	    // Default: proceed to gameplay
	    gameStatus = 1;
	}

	
	/**
	 * Pauses before asking the midlet to exit.
	 */
	private void exitGame() {
	    gameStatus = 0;
	    midlet.exitApp();
	}
	
	/**
	 * Only STATE_PLAY taps outside game over act here; in order, the tap is checked against the
	 * close button, the bottom ad band, the top ad band, and then the game area.
	 */
	protected final void pointerPressed(int x, int y) {
		if (orientationOk == true) {
	    
	    if (state == STATE_PLAY && gameStatus != 3) {
	        // A tap that steps an info page does not also act in the game area.
	        boolean paging = gameStatus == 5 || gameStatus == 6;
	        if (gameStatus == 5) {
	            gameStatus = 6;
	        } else if (gameStatus == 6) {
	            gameStatus = 2;
	        }
	     
	        // Close button region (bottom-right)
	        if (x > screenWidth - ImageUtil.closeButton.getWidth() &&
	            y > screenHeight - ImageUtil.closeButton.getHeight()) {
	            gameStatus = 0;
	            exitGame();
	        }

	        // === Bottom Ad Tap ===
	        else if (y >= (screenHeight - 50 + adOffset) ) {
	        	System.out.println("Bottum ADS");
	            selectedIndex = middleIndex + 1;
	            onSelect();
	        }

	        // === Top Ad Tap ===
	        else if (y < 50 - adOffset) {
	        	System.out.println("top ADS");
	            selectedIndex = 0;
	            onSelect();
	        }

	        // === Gameplay area ===
	        else if (!paging) {
	            // A game-area tap selects and resumes the game, then sets one held flag by
	            // position: upper half (left of a ship-width margin) boosts, lower half fires
	            // special. The remaining tests split the ship image's width into thirds and the
	            // circle image's height into thirds below the top ad, for fire, down, left and
	            // right.
	            selectedIndex = middleIndex;
	            onSelect();

	            // === Gameplay area === (no top 50px)
	            if (y < screenHeight / 2&& y > 50 - adOffset&& x <  screenWidth - gameField.ship.image.getWidth()) 
	            {
	            	key7Held = true;
	            }
	            else if (y > screenHeight / 2&& y <   screenHeight - 50+ adOffset)
	            {
	            	key9Held = true;
	            }
	            else if (x > gameField.ship.x + gameField.ship.image.getWidth() / 3
	            		 &&x < gameField.ship.x + gameField.ship.image.getWidth() / 3 +gameField.ship.image.getWidth() / 3
	            		 &&y > 50 - adOffset + circleImage.getHeight() / 3
	            		 &&y < 50 - adOffset + circleImage.getHeight() / 3 +circleImage.getHeight() / 3
            		) {
	                key2Held = true;
	            } 
	            else if (x > gameField.ship.x + gameField.ship.image.getWidth() / 3 
	            		&&x < gameField.ship.x + gameField.ship.image.getWidth() / 3 +gameField.ship.image.getWidth() / 3
	            		&&y > 50 - adOffset  +circleImage.getHeight() / 3  + circleImage.getHeight() / 3 +circleImage.getHeight() / 3
	            		&&y < 50 - adOffset  +circleImage.getHeight() / 3+ circleImage.getHeight() ) {
	                key8Held = true;
	            } 
	            else if (x > gameField.ship.x 
	            		&&x < gameField.ship.x + gameField.ship.image.getWidth() / 3
	            		&&y > 50 - adOffset +circleImage.getHeight() / 3 + circleImage.getHeight()/3
	            		&&y < 50 - adOffset +circleImage.getHeight() / 3+ circleImage.getHeight()/3+circleImage.getHeight()/3) 	            {
	            	 key4Held = true;
            
	            }
	            else if (x > gameField.ship.x +  gameField.ship.image.getWidth() / 3 + gameField.ship.image.getWidth() / 3
	                    &&    x < gameField.ship.x + gameField.ship.image.getWidth()
	                    && y > 50 - adOffset +circleImage.getHeight() / 3 + circleImage.getHeight()/3
	                    &&    y < screenHeight - 50 + adOffset+circleImage.getHeight()) 
	            {
	            	 key6Held = true;
	            }

	        }

	        // Repaints only after a STATE_PLAY tap; info taps rely on InfoScreen.
	        this.refresh();
	    } 
	    else if (state == STATE_INFO) {
	        infoScreen.pointerPressed(x, y);
	    }
	}
	}

	/**
	 * The overlay state gets the release. Otherwise the close button still exits, and while
	 * running, any release clears every held flag and shows the idle frames, so tap movement lasts
	 * only while the pointer is down.
	 */
	protected final void pointerReleased(int x, int y) {
		 if (orientationOk) {

	    // === Overlay state ===
	    if (state != STATE_PLAY && state != STATE_INFO) {
	    	overlayInput.pointerReleased( x,  y );
	        return;
	    }


	    // === Close button still works ===
	    if (x > screenWidth - ImageUtil.closeButton.getWidth() &&
	        y > screenHeight - ImageUtil.closeButton.getHeight()) {
	        gameStatus = 0;
	        midlet.exitApp();
	        return;
	    }

	    // === Gameplay: Reset movement
	    if (gameStatus == 1 && gameStatus != 3) {
	    	key4Held = false;
    		key6Held  = false;
    		 key2Held = false;
	            key8Held = false;
	            key7Held = key9Held = false;
	    	PlayerControls.sprite
        	.setFrameSequence(gameField.controls.idleFrames);
	        
	    }
	}
	 }

}
