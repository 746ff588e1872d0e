/*
 * Gathers shared static state and helpers for the game's screens. Fields such as the current
 * activity, screen density, base width, game settings and four parallel item arrays are public, so
 * any code can set or read them. The size helpers scale design-time pixel values by the stored
 * screen size, and the banner routines use them to size inflated views before sliding each banner
 * in and out on a staggered timer. The confirmation dialog sends its positive button through
 * adManager.showRewardedAd and runs the caller's action only from onRewardEarned. The number
 * formatters turn large counts into short unit strings or digit groups. baseWidth and the
 * preference screen sizes must be set before any size helper runs.
 */
package utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.ActionCallback;
import ads.AdCallback;
import app.guess.AnimRes;
import app.guess.ColorRes;
import app.guess.ResourceIds;
import app.guess.ResourceIdsFifth;
import app.guess.ResourceIdsFirst;
import app.guess.ResourceIdsSecond;
import app.guess.ResourceIdsThird;
import styles.StyleIds;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Mixes public static fields, which act as shared mutable globals, with two instance methods,
 * showConfirmDialog and getDialogWidth, that callers reach through getInstance.
 */
public class GameUtils {
	public static Context appContext;
	public static Activity currentActivity;
	public static boolean logEnabled = false;
	/**
	 * Read only by getDialogWidth here; while it is still 0 that method picks its widest case,
	 * 551.
	 */
	public static float density;// used for device density
	/**
	 * Divisor in scaleWidth, so it must hold a non-zero value first; at 0 the integer division
	 * throws ArithmeticException.
	 */
	public static int baseWidth;// base width of the mobile screen
	// Parallel arrays describing the ten items.
	public static String[] itemNames = { "itemRolex", "itemPendent",
			"itemBike", "itemLimo", "itemyacht", "itemMansion", "itemGolf",
			"itemJet", "itemisland", "itemShuttle" };
	/**
	 * Index i here names the same item as itemNames[i]; every label starts with a space.
	 */
	public static String[] itemLabels = { " WATCH", " PENDANT", " BIKE",
			" CAR", " YACHT", " MANSION", " GOLF COURSE", " PRIVATE JET",
			" ISLAND", " SHUTTLE" };
	/**
	 * Paired by index with the other item arrays, ascending from 200,000 to 100,000,000.
	 */
	public static long[] itemPrices = { 200000, 300000, 400000, 500000,
			3000000, 5000000, 15000000, 30000000, 50000000, 100000000 };
	/**
	 * Drawable ids in the same item order; adding an item means appending to all four arrays at
	 * the same index, or lookups by index will mismatch or run past the end.
	 */
	public static int[] itemIconIds = {ResourceIdsFirst.watchIcon, ResourceIdsFirst.pendantIcon,			
	                             ResourceIdsFirst.bikeIcon, ResourceIdsFirst.carIcon, ResourceIdsFirst.yachtIcon,
	                             ResourceIdsFirst.mansionIcon, ResourceIdsFirst.golfCourseIcon,
	                             ResourceIdsFirst.privateJetIcon, ResourceIdsFirst.islandIcon, ResourceIdsFirst.shuttleIcon };
	
	// Constants for number conversion
	private static int UNIT_THOUSANDS = 0;
	/**
	 * Type codes passed from the formatters to formatScaled; 0 to 3 pick a divisor and any other
	 * value yields 0.0.
	 */
	private static int UNIT_MILLIONS = 1;
	private static int UNIT_BILLIONS = 2;
	private static int UNIT_TRILLIONS = 3;
	/**
	 * Thresholds and divisors shared by formatCompact, formatScore and formatScaled.
	 */
	private static long ONE_THOUSAND = 1_000;
	private static long ONE_MILLION = 1_000_000;
	private static long ONE_BILLION = 1_000_000_000;
	private static long ONE_TRILLION = 100_000_000_000_000l;

	public static String scoreDetailsKey = "ScoreDetails";
	public static String dataFileKey = "DataFile";
	public static boolean debugMode = false;
	public static int screenMode = 0;
	public static long bootValue = 0;
	public static float ratioHigh = 0.70f;
	public static float ratioMid = 0.40f;
	public static float ratioLow = 0.20f;
	public static int unitScaleOne = 1;
	public static int unitScaleTwo = 2;
	public static int unitScaleThree = 3;
	public static int unitScaleFour = 4;
	public static int cardHeight = 0;
	public static int cardWidth = 0;
	public static int openingPoints=30;
	public static boolean meldWithPure=false;
	public static boolean limitJokers=false;
	public static int playerCount = 4;
	public static int pageIndex=0;
	public static int eliminationGame=1;
	/**
	 * 10*10 evaluates to 100.
	 */
	public static long endPoints=10*10;
	public static int counterS=0;
	public static int counterT=0;
	public static int counterU=0;
	/**
	 * 1000*60*30 is computed in int as 1,800,000 ms, which is 30 minutes, then widened to long.
	 */
	public static long refreshIntervalMs=1000*60*30;
	public static int rewardSteps=3;
	public static boolean rateFlowRunning=false;
	public static boolean adShowing=false;
	public static boolean flagZ=false;

	/**
	 * Created once when the class is initialized; getInstance hands out this same object every
	 * time.
	 */
	private static GameUtils gameUtils = new GameUtils();

	/*
	 * This returns a scaled width value for different screens. e.g.
	 * 
	 * @returns value*Preferences.screenWidth/Preferences.baseWidth;
	 */

	public static int scaleWidth(int value) {
		// Multiplies before dividing so integer truncation happens once: with a screen width of
		// 1280 and baseWidth 640, 104 becomes 208. value times the screen width must fit in an
		// int.
		return value * GamePreferences.getScreenWidth() / baseWidth;
	}

	/*
	 * This returns a scaled height value for different screens. e.g.
	 * 
	 * @returns value*Preferences.screenHeight/height;
	 */

	public static int scaleHeight(int value) {
		// Fixed reference height; unlike scaleWidth this ignores baseWidth. With a screen height
		// of 1438, 30 scales to 60.
		int height = 719;
		return value * GamePreferences.getScreenHeight() / height;
	}

	/*
	 * This hides the system ui (status bar and navigation bar)
	 */
	public static void hideSystemUi(Window context) {
		// Hide the status bar.
		context.getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

		// Re-applies the same immersive flags whenever a visibility change arrives with
		// SYSTEM_UI_FLAG_FULLSCREEN cleared; changes that keep that bit set are ignored. Each call
		// replaces any listener set earlier on this decor view.
		final View decorView = context.getDecorView();
		decorView
				.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
							decorView
									.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
											| View.SYSTEM_UI_FLAG_FULLSCREEN
											| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
											| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
											| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
											| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
						}
					}
				});
	}

	/*
	 * This enables the marquee for the textview.
	 */
	public static void enableMarquee(TextView textView) {
		textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// Marquee text only scrolls while the view is selected or focused, so selection is forced
		// here.
		textView.setSelected(true);
		textView.setSingleLine(true);
		// -1 makes the marquee repeat without limit.
		textView.setMarqueeRepeatLimit(-1);
	}

	/*
	 * This method checks for the unlocked achievements and quests and shows the
	 * animation for them.
	 */

	public static void showUnlockedBanners(final Activity context,
			final ArrayList<String> unlocked) {// entries are a type prefix ("a" or "q") and a title, separated by "-"
		// Declared outside the loop, so an entry whose prefix is neither a nor q reuses the
		// previous entry's heading, or this initial value for the first entry.
		String desc = "";
		for (int i = 0; i < unlocked.size(); i++) {
			// Every entry needs at least one hyphen, or temp[1] throws
			// ArrayIndexOutOfBoundsException; text after a second hyphen is dropped, so
			// "q-Win-Streak" gives the title Win.
			final String temp[] = unlocked.get(i).split("-");
			if (temp[0].contentEquals("a")) {
				desc = "ACHIEVEMENT UNLOCKED";
			} else if (temp[0].contentEquals("q")) {
				desc = "QUEST UNLOCKED";
			}
			final String finalDesc = desc;
			final String title = temp[1];
			// Captured so the Runnable can stagger this banner's start by its position in the
			// list.
			final int index = i;
			// Each entry posts its own Runnable, so all banners are inflated and added at once and
			// only their start delays differ.
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Height scales from 104 and width keeps a 420:104 ratio; a bannerHeight of
					// 208 gives a width of 840.
					int bannerHeight = scaleWidth(104);
					int bannerWidth = (bannerHeight * 420) / 104;
					// android.R.id.content is the activity's content frame, so the banner overlays
					// whatever the activity shows.
					final ViewGroup mainLayout = (ViewGroup) context
							.getWindow().getDecorView()
							.findViewById(android.R.id.content);

					final FrameLayout unlockLayout = (FrameLayout) LayoutInflater
							.from(context).inflate(
							ResourceIdsSecond.unlockBanner,
									null, false);
					mainLayout.addView(unlockLayout);
					// Stays hidden until its own animation starts, so later banners still waiting
					// on their delay are not seen early.
					unlockLayout.setVisibility(View.INVISIBLE);

					final LinearLayout banner = (LinearLayout) unlockLayout
							.findViewById(ResourceIds.bannerContainer);
					// The cast requires the banner's parent in the inflated layout to be a
					// FrameLayout; these params are edited in place.
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner
							.getLayoutParams();
					params.width = bannerWidth;
					params.height = bannerHeight;
					banner.setPadding(scaleWidth(70), 0, 0, 0);

					View textLayout = banner
							.findViewById(ResourceIds.bannerTextContainer);
					LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) textLayout
							.getLayoutParams();
					// Text container width is 300/104 of the banner height; 208 gives 600.
					int textLayoutWidth = (bannerHeight * 300) / 104;
					textParams.width = textLayoutWidth;

					// First Title
					int height = scaleWidth(30);
					// The title keeps a 280:30 ratio and its bottom margin is 9/30 of the height;
					// a height of 60 gives width 560 and margin 18.
					int width = 280 * height / 30;
					LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) banner
							.findViewById(ResourceIds.bannerTitle)
							.getLayoutParams();
					titleParams.width = width;
					titleParams.height = height;
					titleParams.bottomMargin = 9 * height / 30;
					TextView field = (TextView) banner
							.findViewById(ResourceIds.bannerTitle);
					field.setText(finalDesc);
					field.setSingleLine(true);
					field.setTypeface(GamePreferences.font);
					field.setTextColor(context.getResources().getColor(
							ColorRes.bannerTextColor));
					// Sized in raw pixels so the text follows scaleWidth rather than the user's
					// font scale.
					field.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							scaleWidth(18));

					// Second Title
					height = scaleWidth(30);
					width = 280 * height / 30;
					titleParams = (LinearLayout.LayoutParams) banner
							.findViewById(ResourceIds.bannerSubtitle)
							.getLayoutParams();
					titleParams.width = width;
					titleParams.height = height;

					field = (TextView) banner.findViewById(ResourceIds.bannerSubtitle);
					field.setText(title.toUpperCase());
					field.setTypeface(GamePreferences.font);
					field.setSingleLine(true);
					field.setTextColor(context.getResources().getColor(
							ColorRes.bannerTextColor));
					field.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							scaleWidth(15));

					// Seven keyframes spread evenly over 3000 ms give 500 ms per step: the banner
					// slides down from one banner height above into place, holds for 2000 ms, then
					// slides back up.
					Animator mAnimator = ObjectAnimator.ofFloat(banner,
							View.TRANSLATION_Y, -params.height, 0, 0, 0, 0,
							0, -params.height);
					mAnimator.setDuration(3000);
					// The delay equals the duration, so banners play one after another; the third
					// entry, index 2, starts after 6000 ms.
					mAnimator.setStartDelay(index * 3000);
					mAnimator.addListener(new AnimatorListenerAdapter() {

						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							unlockLayout.setVisibility(View.INVISIBLE);
							// Removing the layout when done keeps repeated calls from piling up
							// banner views in the content frame.
							mainLayout.removeView(unlockLayout);
						}

						@Override
						public void onAnimationStart(Animator animation) {
							super.onAnimationStart(animation);
							unlockLayout.setVisibility(View.VISIBLE);
						}
					});
					mAnimator.start();
				}
			});
		}
	}

	/*
	 * This method shows the animation for the unlocked achievements and quests
	 * in dialog.
	 */
	public static void showUnlockedBannersInDialog(final Activity context,
			final ArrayList<String> unlocked, final Dialog dialog) {// entries are a type prefix ("a" or "q") and a title, separated by "-"
		String desc = "";
		for (int i = 0; i < unlocked.size(); i++) {
			final String temp[] = unlocked.get(i).split("-");
			if (temp[0].contentEquals("a")) {
				desc = "ACHIEVEMENT UNLOCKED";
			} else if (temp[0].contentEquals("q")) {
				desc = "QUEST UNLOCKED";
			}
			final String finalDesc = desc;
			final String title = temp[1];
			final int index = i;
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					int bannerHeight = scaleWidth(104);
					int bannerWidth = (bannerHeight * 420) / 104;
					// The only difference from showUnlockedBanners: the banner is added to the
					// given dialog's content frame instead of the activity's, so it is drawn
					// inside the dialog's window.
					final ViewGroup mainLayout = (ViewGroup) dialog
							.getWindow().getDecorView()
							.findViewById(android.R.id.content);

					final FrameLayout unlockLayout = (FrameLayout) LayoutInflater
							.from(context).inflate(
							ResourceIdsSecond.unlockBanner,
									null, false);
					mainLayout.addView(unlockLayout);
					unlockLayout.setVisibility(View.INVISIBLE);

					final LinearLayout banner = (LinearLayout) unlockLayout
							.findViewById(ResourceIds.bannerContainer);
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner
							.getLayoutParams();
					params.width = bannerWidth;
					params.height = bannerHeight;
					banner.setPadding(scaleWidth(70), 0, 0, 0);

					View textLayout = banner
							.findViewById(ResourceIds.bannerTextContainer);
					LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) textLayout
							.getLayoutParams();
					int textLayoutWidth = (bannerHeight * 300) / 104;
					textParams.width = textLayoutWidth;

					// First Title
					int height = scaleWidth(30);
					int width = 280 * height / 30;
					LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) banner
							.findViewById(ResourceIds.bannerTitle)
							.getLayoutParams();
					titleParams.width = width;
					titleParams.height = height;
					titleParams.bottomMargin = 9 * height / 30;
					TextView field = (TextView) banner
							.findViewById(ResourceIds.bannerTitle);
					field.setText(finalDesc);
					field.setSingleLine(true);
					field.setTypeface(GamePreferences.font);
					field.setTextColor(context.getResources().getColor(
							ColorRes.bannerTextColor));
					field.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							scaleWidth(18));

					// Second Title
					height = scaleWidth(30);
					width = 280 * height / 30;
					titleParams = (LinearLayout.LayoutParams) banner
							.findViewById(ResourceIds.bannerSubtitle)
							.getLayoutParams();
					titleParams.width = width;
					titleParams.height = height;

					field = (TextView) banner.findViewById(ResourceIds.bannerSubtitle);
					field.setText(title.toUpperCase());
					field.setTypeface(GamePreferences.font);
					field.setSingleLine(true);
					field.setTextColor(context.getResources().getColor(
							ColorRes.bannerTextColor));
					field.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							scaleWidth(15));

					Animator mAnimator = ObjectAnimator.ofFloat(banner,
							View.TRANSLATION_Y, -params.height, 0, 0, 0, 0,
							0, -params.height);
					mAnimator.setDuration(3000);
					// Staggered by index exactly as in the activity version.
					mAnimator.setStartDelay(index * 3000);
					mAnimator.addListener(new AnimatorListenerAdapter() {

						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							unlockLayout.setVisibility(View.INVISIBLE);
							mainLayout.removeView(unlockLayout);
						}

						@Override
						public void onAnimationStart(Animator animation) {
							super.onAnimationStart(animation);
							unlockLayout.setVisibility(View.VISIBLE);
						}
					});
					mAnimator.start();
				}
			});
		}
	}

	// Shows confirmation dialog
	public void showConfirmDialog(final Activity activity, String title,
			String message, final ActionCallback actionCallback) {
		AlertDialog alert = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(activity, StyleIds.dialogTheme));
		// Not cancelable, so back presses and outside touches do not close it; only the two
		// buttons do.
		builder.setTitle(title)
				.setCancelable(false)
				.setMessage(message)
				.setIcon(ResourceIdsThird.dialogIcon)
				.setPositiveButton(
						activity.getResources().getString(ResourceIdsFifth.confirmButtonText),
						new DialogInterface.OnClickListener() {
							// The caller's action runs only from onRewardEarned, after the ad
							// reports a reward; a null actionCallback is allowed and simply
							// skipped.
							public void onClick(final DialogInterface di,
									int id) {
								SoundPlayer.getInstance(activity).playSound(
										SoundPlayer.soundShuffle);
								GamePreferences.getInstance().adManager.showRewardedAd(new AdCallback() {
									@Override
									public void onRewardEarned() {
										super.onRewardEarned();
										if(actionCallback!=null){
											actionCallback.onAction();
										}
										di.dismiss();
									}
								});
							}
						})
				.setNegativeButton(
						activity.getResources().getString(
								ResourceIdsFifth.cancelButtonText),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								SoundPlayer.getInstance(activity).playSound(
										SoundPlayer.soundShuffle);
								dialog.dismiss();
							}
						});
		alert = builder.create();
		// Returns without showing the dialog while the activity is finishing.
		if (activity.isFinishing() || alert.isShowing()) {
			return;
		}
		// Showing the window while it is not focusable lets it copy the activity's system UI flags
		// before it takes focus, so immersive mode is kept; the flag is then cleared so the dialog
		// can take focus for input.
		alert.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		alert.show();
		alert.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
		alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		// Passes AnimRes.dialogEnter as the enter animation and 0, meaning none, for the exit.
		activity.overridePendingTransition(AnimRes.dialogEnter,0);
	}

	/*
	 * This returns the shared instance of GameUtils.
	 */
	public static GameUtils getInstance() {
		return gameUtils;
	}

	/*
	 * This returns the dialog width according to current mobile density.
	 */

	public int getDialogWidth() {
		// Starts from 320 and adds an extra that falls by 21 for each density band of about 0.11;
		// density 1.5 lands in the 1.45 to 1.56 band and returns 446. Bands are tried in order,
		// densities below 1.0 get the widest value, 551, and every density from 1.89 up returns
		// 362.
		int width = 320;

		if (density < 1.0f) {
			width = 320 + 231;
		} else if (density >= 1.0f && density <= 1.12) {
			width = 320 + 210;
		} else if (density >= 1.12 && density <= 1.23) {
			width = 320 + 189;
		} else if (density >= 1.23 && density <= 1.34) {
			width = 320 + 168;
		} else if (density >= 1.34 && density <= 1.45) {
			width = 320 + 147;
		} else if (density >= 1.45 && density <= 1.56) {
			width = 320 + 126;
		} else if (density >= 1.56 && density <= 1.67) {
			width = 320 + 105;
		} else if (density >= 1.67 && density <= 1.77) {
			width = 320 + 84;
		} else if (density >= 1.77 && density <= 1.89) {
			width = 320 + 63;
		} else if (density >= 1.89 && density <= 2.0) {
			width = 320 + 42;
		} else if (density >= 2.0) {
			width = 320 + 42;
		}

		return width;
	}
	 /**
	  * Uses Locale.US so grouping is always a comma whatever the device locale: 1234567 gives
	  * 1,234,567, and -5000 gives -5,000.
	  */
	 private static String formatWithCommas(long number) {
	        // Handle zero case
	        if(number == 0) return "0";
	        
	        // Format number with commas
	        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
	        return numberFormat.format(number);
	    }
	    
	    /**
	     * Works from the raw number, not the scaled one: the whole units come from dividing by the
	     * unit size, and the remainder is expressed in hundredths of a unit. For 2,345,678 in
	     * millions, the remainder 345,678 divided by 10,000 is 34.57, giving 2.3.
	     */
	    private static String formatScaled(double number, int type) {
	        DecimalFormat df = new DecimalFormat("%.2f");
	        long factor;
	        double remainder, fraction;
	        int whole, scale;
	        
	        // Format based on scale type (thousands, millions, etc)
	        if (type == UNIT_THOUSANDS) {
	            // Use higher precision for larger values
	            scale = number >= 100_000 ? 1_000 : 100;
	            
	            // For thousands, scale picks hundredths (a step of 10) below 100,000 and
	            // thousandths (a step of 1) from 100,000 up.
	            factor = ONE_THOUSAND;
	            whole = (int) (number / factor);
	            remainder = number % factor;
	            fraction = remainder / (factor / scale);
	        }
	        else if (type == UNIT_MILLIONS) {
	            factor = ONE_MILLION;
	            whole = (int) (number / factor);
	            remainder = number % factor;
	            fraction = remainder / (factor / 100);
	        }
	        else if (type == UNIT_BILLIONS) {
	            factor = ONE_BILLION;
	            whole = (int) (number / factor);
	            remainder = number % factor;
	            fraction = remainder / (factor / 100);
	        }
	        else if (type == UNIT_TRILLIONS) {
	            factor = ONE_TRILLION;
	            whole = (int) (number / factor);
	            remainder = number % factor;
	            fraction = remainder / (factor / 100);
	        }
	        else {
	            // An unknown type code gives 0.0.
	            whole = 0;
	            fraction = 0;
	        }
	        
	        // Get first decimal place
	        int decimal = (int) fraction / 10;
	        return whole + "." + decimal;
	    }
	    
	    /**
	     * Picks the largest unit the value reaches, then prints a whole count with .0 or one
	     * truncated decimal; values under 1,000, including every negative, use comma grouping
	     * instead.
	     */
	    public static String formatCompact(long num) {
	        try {
	            String unit;
	            int type;
	            double scaled;
	            
	            // Determine appropriate unit and scale
	            if (num >= ONE_TRILLION) {
	                scaled = (double) num / ONE_TRILLION;
	                unit = "T";
	                type = UNIT_TRILLIONS;
	            }
	            else if (num >= ONE_BILLION) {
	                scaled = (double) num / ONE_BILLION;
	                unit = "B";
	                type = UNIT_BILLIONS;
	            }
	            else if (num >= ONE_MILLION || num >= 100_000) {
	                scaled = (double) num / ONE_MILLION;
	                unit = "M";
	                type = UNIT_MILLIONS;
	            }
	            else if (num >= ONE_THOUSAND) {
	                scaled = (double) num / ONE_THOUSAND;
	                unit = "K"; 
	                type = UNIT_THOUSANDS;
	            }
	            else {
	                return formatWithCommas(num);
	            }
	            
	            // Format the scaled number
	            scaled *= 10;
	            if (scaled % 10 == 0) {
	                // If it's a round number, don't show decimal place
	                return String.valueOf(scaled / 10 + unit);
	            }
	            else {
	                return formatScaled(num, type) + unit;
	            }
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	            // Fallback to basic comma formatting
	            return formatWithCommas(num);
	        }
	    }
	    
	    // Score formatter - grouped digits up to one billion when requested, otherwise units
	    public static String formatScore(boolean isIndian, long value) {
	        // Grouped digits for scores up to one billion if isIndian is true
	        if (isIndian && value <= 1_000_000_000) {
	            // Small values, negatives included, print as plain digits with no grouping.
	            if (Math.abs(value) < 1000) {
	                return String.valueOf(value);
	            }
	            // Last three digits form one group and the digits above them are grouped in twos
	            NumberFormat formatter = new DecimalFormat("#,##");
	            // #,## groups by twos, so the thousands part is split into pairs and the last
	            // three digits are appended zero-padded: 12,345,678 gives 1,23,45,678 and 5,007
	            // gives 5,007. Both separators come from the default locale's symbols.
	            DecimalFormat lastGroup = new DecimalFormat("000");
	            return formatter.format(value / 1000)
	                    + lastGroup.getDecimalFormatSymbols().getGroupingSeparator()
	                    + lastGroup.format(Math.abs(value % 1000));
	        }
	        
	        try {
	            String unit;
	            int type;
	            double scaled;
	            
	            // Format large scores with units
	            if (value >= ONE_TRILLION) {
	                scaled = (double) value / ONE_TRILLION;
	                unit = "T";
	                type = UNIT_TRILLIONS;
	            }
	            else if (value >= ONE_BILLION) {
	                scaled = (double) value / ONE_BILLION;
	                unit = "B";
	                type = UNIT_BILLIONS;
	            }
	            else if (value >= ONE_MILLION || value >= 1_000_000) {
	                scaled = (double) value / ONE_MILLION;
	                unit = "M";
	                type = UNIT_MILLIONS;
	            }
	            else if (value >= ONE_THOUSAND) {
	                scaled = (double) value / ONE_THOUSAND;
	                unit = "K";
	                type = UNIT_THOUSANDS;
	            }
	            else {
	                // Format smaller scores with commas
	                return formatWithCommas(value);
	            }
	            
	            // Format the scaled score with unit
	            scaled *= 10;
	            if (scaled % 10 == 0) {
	                return String.valueOf(scaled / 10 + unit);
	            }
	            else {
	                return formatScaled(value, type) + unit;
	            }
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	            return formatWithCommas(value);
	        }
	    }

}
