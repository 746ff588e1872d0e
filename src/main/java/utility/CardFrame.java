/*
 * Holds one frame's ordered cards and, through the shared Playing screen, lays out every frame on
 * the table and fans out each frame's cards. rearrangeFrames asks a CardFrameArranger for one
 * position per frame and snaps each frame there. Once a frame's move ends, it calls collapseCards,
 * which animates that frame's cards into an overlapping row using the same arranger maths. Both
 * methods also update Playing state: the opening-meld total, the status text, player 0's meld flag
 * and the meld-points notice.
 */
package utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.guess.ResourceIds;

import com.dorlario.rummygold.Playing;

import java.util.ArrayList;

/**
 * Group of <code>Card</code>s laid out side by side, overlapping, within one frame.
 */
public class CardFrame extends FrameLayout {
	/**
	 * Set by CardFrameArranger to the scaled card width plus one overlap per extra card; getRect
	 * uses these stored sizes, not the measured view size.
	 */
	public float frameWidth;
	public float frameHeight;
	private final Playing playing;
	/**
	 * Shared by all frames; the arranger's break finders overwrite it with the scale they chose
	 * (0.75 or 0.6), so later arrangers, as in collapseCards, reuse it.
	 */
	public static float scale = .75f;
	public ArrayList<Card> cards;
	private FrameType frameType;

	public CardFrame(Playing playing) {
		super(playing);
		this.playing = playing;
		this.cards = new ArrayList<Card>();
	}

	public void insertCard(int index,Card obj){
		this.cards.add(index, obj);
	}
	public void appendCard(Card obj) {
		this.cards.add(obj);
	}

	public ArrayList<Card> getCards() {
		return cards;
	}

	/**
	 * Lays out every frame in playing.frames, not only this one. While !initMeldFinal && userTurn it
	 * also totals the points of new frames holding three or more cards and enables melding once
	 * that total reaches GameUtils.openingPoints.
	 */
	public void rearrangeFrames() {
		CardFrameArranger arranger = new CardFrameArranger(playing.tableLayout, scale);
		ArrayList positions = arranger.computeLayout(playing.frames);

		int frameCount = playing.frames.size();

		// Animate frame changes
		playing.initialMeldPoints = 0;
		// The total is reset just before this loop, so each call recounts from zero. Only new
		// frames with three or more cards add points, and the status text is written at the last
		// frame, e.g. frames worth 12 and 20 show 32 over openingPoints.
		for (int frameIdx = 0; frameIdx < frameCount; ++frameIdx) {
			CardFrame frame = playing.frames.get(frameIdx);
			playing.setMeldPoints(frame);
			if (!playing.initMeldFinal && playing.userTurn) {
				if (frame.getFrameType().equals(FrameType.New_Frame)) {
					if (frame.getCards().size() >= 3) {
						for (int cardIdx = 0; cardIdx < frame.getCards().size(); cardIdx++) {
							playing.initialMeldPoints += frame.getCards().get(cardIdx).getPoint();
						}
					}
				}
				if (frameIdx == playing.frames.size() - 1) {
					playing.statusText.setText(String.valueOf(playing.initialMeldPoints) + "/" + String.valueOf(GameUtils.openingPoints));
				}
			}
			// Reads card 0, so every frame must hold at least one card here or get(0) throws.
			Log.d("TAG", "ReArrangeFrameOfCards: "+frame.getScaleX()+" "+frame.getCards().get(0).getScaleX());
			final int position = frameIdx;
			// One position per frame, in frame order; zero duration moves the frame at once, but
			// it still runs through the animator so the listener below fires after the move.
			ObjectAnimator animX = ObjectAnimator.ofFloat(frame, View.X, ((CardFrameArranger.Position) positions.get(frameIdx)).left).setDuration(0);
			ObjectAnimator animY = ObjectAnimator.ofFloat(frame, View.Y, ((CardFrameArranger.Position) positions.get(frameIdx)).top).setDuration(0);
			animY.addListener(new Animator.AnimatorListener() {

				public void onAnimationCancel(Animator animation) {
				}

				// Cards are fanned only after the frame has moved, since collapseCards places them
				// from the frame's window location.
				public void onAnimationEnd(Animator animation) {
					frame.setOnClickListener(playing.clickListener);
					frame.setVisibility(View.VISIBLE);
					frame.invalidate();
					frame.collapseCards();
					if(position == frameCount -1 && playing.handler2 != null) {
						playing.handler2.runDelayed(new Runnable() {
							public void run() {
								playing.animateHintFrame(frame);
							}
						}, 0);
					}
				}

				public void onAnimationRepeat(Animator animation) {

				}

				public void onAnimationStart(Animator animation) {

				}
			});
			final AnimatorSet animateFrame = new AnimatorSet();
			animateFrame.playTogether(animX, animY);
			animateFrame.setDuration(0);
			animateFrame.start();
		}
		// Reaching openingPoints enables melding for player 0 and hides the notice; anything lower
		// disables melding and shows it.
		if (!playing.initMeldFinal && playing.userTurn) {
			if (playing.initialMeldPoints >= GameUtils.openingPoints) {
				Playing.players.get(0).setMeldEnabled(true);
				playing.findViewById(ResourceIds.meldPointsNotice).setVisibility(View.GONE);
			} else {
				Playing.players.get(0).setMeldEnabled(false);
				playing.findViewById(ResourceIds.meldPointsNotice).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Each card gets an x position spaced one overlap apart, a shared y, the arranger's scale and
	 * zero rotation, animated over 350 ms. Touch, clicks and colour filter are cleared, and
	 * bringToFront in list order draws each later card over the one before.
	 */
	public void collapseCards() {
		CardFrameArranger arranger = new CardFrameArranger(playing.tableLayout, scale);
		float[] xPos = arranger.computeStackPositions(this, true);
		float[] yPos = arranger.computeStackPositions(this, false);
		for (int i = 0; i < cards.size(); i++) {
			final Card card = cards.get(i);
			card.showFaceUp();
			ObjectAnimator animX = ObjectAnimator.ofFloat(card, View.X, xPos[i]);
			ObjectAnimator animY = ObjectAnimator.ofFloat(card, View.Y, yPos[i]);
			ObjectAnimator animScaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, arranger.getScaleFactor());
			ObjectAnimator animScaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, arranger.getScaleFactor());
			ObjectAnimator animRotation = ObjectAnimator.ofFloat(card, View.ROTATION, 0.0f);
			card.setOnTouchListener(null);
			card.clearColorFilter();
			card.setClickable(false);
			card.bringToFront();
			AnimatorSet animateCard = new AnimatorSet();
			animateCard.playTogether(animX, animY, animScaleX, animScaleY, animRotation);
			animateCard.setDuration(350);
			if(i == cards.size()-1){
				animateCard.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						Log.d("TAG", "onAnimationEnd: "+arranger.getScaleFactor()+" "+card.getScaleX());
					}
				});
			}
			animateCard.start();
		}
		// Uses the total left by the last rearrangeFrames, so calling this alone does not recount
		// points.
		if (!playing.initMeldFinal && playing.userTurn) {
			if (playing.initialMeldPoints >= GameUtils.openingPoints) {
				Playing.players.get(0).setMeldEnabled(true);
				playing.findViewById(ResourceIds.meldPointsNotice).setVisibility(View.GONE);
			} else {
				Playing.players.get(0).setMeldEnabled(false);
				playing.findViewById(ResourceIds.meldPointsNotice).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Window coordinates: a frame at (40, 100) with stored size 115 by 90 gives Rect(40, 100, 155,
	 * 190); sizes are truncated to int.
	 */
	public Rect getRect() {
		int[] location = new int[2];
		getLocationInWindow(location);
		return new Rect(location[0], location[1], location[0] + (int) getFramewidth(), location[1] + (int) getFrameheight());
	}

	public enum FrameType{New_Frame,Old_Frame}

	public FrameType getFrameType() {
		return frameType;
	}

	public float getFrameheight() {
		return frameHeight;
	}

	public float getFramewidth() {
		return frameWidth;
	}

	public void setFrameType(FrameType frameType) {
		this.frameType = frameType;
	}

	public void setFrameheight(float frameHeight) {
		this.frameHeight = frameHeight;
	}

	public void setFramewidth(float frameWidth) {
		this.frameWidth = frameWidth;
	}
}
