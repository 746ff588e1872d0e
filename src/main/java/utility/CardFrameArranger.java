/*
 * Computes where each card frame sits on the table and where each card sits inside a frame.
 * computeLayout fills rows left to right at scale 0.75. If a third row would still overflow, it
 * drops to scale 0.6 and re-splits the frames into up to four rows. The break finders share the
 * lineWidth and scaleFactor fields and resize every frame as they scan, so each call leaves frame
 * sizes and CardFrame.scale matching the last scale tried.
 */
package utility;

import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Calculates the correct positions for CardFrames.
 */
class CardFrameArranger {
	private final FrameLayout container;
	/**
	 * Pixels scaled from a reference height with integer division: on a 1438 px tall screen
	 * overlap is 40 and gap 6.
	 */
	private final int overlap;
	private final int gap;
	private float lineWidth;
	private float scaleFactor;

	CardFrameArranger(FrameLayout parent, float scale) {
		container = parent;
		scaleFactor = scale;
		overlap = scaleToHeight(20);
		gap = scaleToHeight(3);
	}

	static class Position {
		Float left = 0f, top = 0f;
	}

	/**
	 * Measures the frames from firstFrame to the end, plus room for one more scaled card and a
	 * margin, so computeLayout can tell whether that remainder needs another row.
	 */
	private void layoutLine(int firstFrame, ArrayList<CardFrame> frames) {
		lineWidth = 0f;
		for (int i = firstFrame; i < frames.size(); i++) {
			CardFrame f = frames.get(i);
			f.setLayoutParams(computeFrameParams(f));
			lineWidth += f.getFramewidth() + gap;
		}
		lineWidth += scaledFrameSize()[0] + scaleToWidth(10);
	}

	private FrameLayout.LayoutParams computeFrameParams(CardFrame frame) {
		// Example: card width 100, scale 0.75, three cards and overlap 20 give 75 + 2 * 20 = 115.
		frame.setFramewidth(scaledFrameSize()[0] + (frame.cards.size() - 1) * overlap);
		frame.setFrameheight(scaledFrameSize()[1]);
		return new FrameLayout.LayoutParams((int) frame.getFramewidth(), (int) frame.getFrameheight());
	}

	private float[] baseFrameSize() {
		return new float[]{GameUtils.cardWidth, GameUtils.cardHeight};
	}

	private float[] scaledFrameSize() {
		return new float[]{baseFrameSize()[0] * scaleFactor, baseFrameSize()[1] * scaleFactor};
	}

	private float[] remainingSize() {
		return new float[]{baseFrameSize()[0] - scaledFrameSize()[0], baseFrameSize()[1] - scaledFrameSize()[1]};
	}

	/**
	 * Returns 0 when all frames fit on one row; on overflow it restarts through findLineBreak,
	 * which returns the first index that does not fit. A lone first frame wider than the container
	 * also yields 0.
	 */
	private int findFirstBreak(ArrayList<CardFrame> frames) {
		lineWidth = 0f;
		scaleFactor = 0.75f;
		CardFrame.scale = 0.75f;
		for (int i = 0; i < frames.size(); i++) {
			CardFrame f = frames.get(i);
			f.setLayoutParams(computeFrameParams(f));
			lineWidth += f.getFramewidth() + gap;
			if (lineWidth > container.getWidth()) {
				lineWidth -= f.getFramewidth();
				return findLineBreak(frames);
			}
		}
		return 0;
	}

	private int findLineBreak(ArrayList<CardFrame> frames) {
		lineWidth = 0f;
		scaleFactor = 0.75f;
		CardFrame.scale = 0.75f;
		for (int i = 0; i < frames.size(); i++) {
			CardFrame f = frames.get(i);
			f.setLayoutParams(computeFrameParams(f));
			lineWidth += f.getFramewidth() + gap;
			if (lineWidth > container.getWidth()) {
				lineWidth -= f.getFramewidth();
				return i;
			}
		}
		return 0;
	}

	/**
	 * Every frame is resized, but width is counted only from lastFrame on; the result is the first
	 * index of the next row, or 0 if the rest fits.
	 */
	private int findNextBreak(ArrayList<CardFrame> frames, int lastFrame) {
		Log.d("TAG", "nextLineFrm3: " + frames.get(0).getFrameheight() + " " + container.getHeight() + " " + frames.get(0).getFrameheight() * 3);

		lineWidth = 0f;
		scaleFactor = 0.75f;
		CardFrame.scale = 0.75f;
		for (int i = 0; i < frames.size(); i++) {

			CardFrame f = frames.get(i);
			f.setLayoutParams(computeFrameParams(f));
			if (i < lastFrame) {
				continue;
			}
			lineWidth += f.getFramewidth() + gap;
			if (lineWidth > container.getWidth()) {
				lineWidth -= f.getFramewidth();
				return i;
			}
		}
		return 0;
	}

	/**
	 * Same scan at scale 0.6; computeLayout ignores the index and relies only on the shrink it
	 * applies to every frame and to CardFrame.scale.
	 */
	private int findSmallBreak(ArrayList<CardFrame> frames, int lastFrame) {
		lineWidth = 0f;
		scaleFactor = 0.6f;
		CardFrame.scale = 0.6f;
		for (int i = 0; i < frames.size(); i++) {
			CardFrame f = frames.get(i);
			f.setLayoutParams(computeFrameParams(f));
			if (i < lastFrame) {
				continue;
			}
			lineWidth += f.getFramewidth() + gap;
			if (lineWidth > container.getWidth()) {
				lineWidth -= f.getFramewidth();
				return i;
			}
		}
		return 0;
	}

	/**
	 * Unlike the finders above, this keeps the current scale, so after findSmallBreak rows are
	 * split at 0.6.
	 */
	private int findLineEnd(ArrayList<CardFrame> frames) {
		lineWidth = 0f;
		for (int i = 0; i < frames.size(); i++) {
			CardFrame f = frames.get(i);
			f.setLayoutParams(computeFrameParams(f));
			lineWidth += f.getFramewidth() + gap;
			if (lineWidth > container.getWidth()) {
				lineWidth -= f.getFramewidth();
				return i;
			}
		}
		return 0;
	}

	private int findLineEndFrom(ArrayList<CardFrame> frames, int startFrame) {
		lineWidth = 0f;
		for (int i = startFrame; i < frames.size(); i++) {
			CardFrame f = frames.get(i);
			f.setLayoutParams(computeFrameParams(f));
			lineWidth += f.getFramewidth() + gap;
			if (lineWidth > container.getWidth()) {
				lineWidth -= f.getFramewidth();
				return i;
			}
		}
		return 0;
	}

	float[] computeStackPositions(CardFrame frame, boolean xCoord) {
		ArrayList<Card> cards = frame.getCards();
		float[] positions = new float[cards.size()];
		int[] frameLocation = new int[2];
		frame.getLocationInWindow(frameLocation);
		// Views scale about their centre, so each card is shifted left and up by half the size it
		// lost, which lines its visible edge up with the frame. Example: width 100 at 0.75 shifts
		// 12.5, and with overlap 20 card 2 lands at frameX - 12.5 + 40.
		float leftOffset = remainingSize()[0] / 2;
		float topOffset = remainingSize()[1] / 2;
		for (int i = 0; i < cards.size(); ++i) {
			if (xCoord) {
				positions[i] = frameLocation[0] - leftOffset + overlap * i;
			} else {
				positions[i] = frameLocation[1] - topOffset;
			}
		}
		return positions;
	}

	/**
	 * Calculates layout for an arraylist of <tt>CardFrame</tt>s.
	 */
	ArrayList computeLayout(ArrayList<CardFrame> frames) {
		ArrayList positions = new ArrayList();
		float left = 0f, top = 0f;
		int first = findFirstBreak(frames);
		lineWidth -= gap;
		int[] containerLocation = new int[2];
		container.getLocationInWindow(containerLocation);
		left = containerLocation[0];
		int secondLine = 0, thirdLine = 0;
		top = containerLocation[1];
		// first == 0 means a single row, so no further splitting is done.
		if (first != 0) {
			layoutLine(first, frames);
			lineWidth -= gap;

			if (lineWidth > container.getWidth()) {
				secondLine = findNextBreak(frames, first);
				if (secondLine != 0) {
					layoutLine(secondLine, frames);
					lineWidth -= gap;
					int margin = scaleToWidth(5);
					// The third row is still too wide, so all frames shrink to 0.6 and the breaks
					// are recomputed from the start; thirdLine then marks a fourth row.
					if (lineWidth + margin > container.getWidth()) {
						// Shrink the frames and recompute the line breaks
						findSmallBreak(frames, secondLine);
						first = findLineEnd(frames);
						secondLine = findLineEndFrom(frames, first);
						thirdLine = secondLine != 0 ? findLineEndFrom(frames, secondLine) : 0;
					}

				} else {
					layoutLine(first, frames);
					lineWidth -= gap;

				}
				top = containerLocation[1];
			}
		}
		// Horizontal distance from the start of the current line
		float offset = 0f;
		// Frames before first sit at the container top. Those from first, secondLine and thirdLine
		// sit one, two and three row steps lower, where a step is scaled card height plus gap.
		// Within a row, offset adds the previous frame's width and gap, and it resets at the row's
		// first frame.
		for (int i = 0; i < frames.size(); i++) {
			positions.add(new Position());

			if (i >= thirdLine && thirdLine != 0) {
				left = containerLocation[0];
				top = containerLocation[1] + (scaledFrameSize()[1] + gap) * 3f;
				((Position) positions.get(positions.size() - 1)).top = top;
				if (i != thirdLine) {
					offset += frames.get(i - 1).getFramewidth() + gap;
					((Position) positions.get(positions.size() - 1)).left = left + offset;
				} else {
					((Position) positions.get(positions.size() - 1)).left = left;
					offset = 0;
				}
			} else if (i >= secondLine && secondLine != 0) {
				left = containerLocation[0];
				top = containerLocation[1] + (scaledFrameSize()[1] + gap) * 2f;
				((Position) positions.get(positions.size() - 1)).top = top;
				if (i != secondLine) {
					offset += frames.get(i - 1).getFramewidth() + gap;
					((Position) positions.get(positions.size() - 1)).left = left + offset;
				} else {
					((Position) positions.get(positions.size() - 1)).left = left;
					offset = 0;
				}
			} else {
				if (i >= first && first != 0) {
					top = containerLocation[1] + scaledFrameSize()[1] + gap;
					((Position) positions.get(positions.size() - 1)).top = top;
					if (i != first) {
						offset += frames.get(i - 1).getFramewidth() + gap;
						((Position) positions.get(positions.size() - 1)).left = left + offset;
					} else {
						((Position) positions.get(positions.size() - 1)).left = left;
						offset = 0;
					}
				} else {
					((Position) positions.get(positions.size() - 1)).top = top;
					if (i == 0) {
						((Position) positions.get(positions.size() - 1)).left = left;
					} else {
						offset += frames.get(i - 1).getFramewidth() + gap;
						((Position) positions.get(positions.size() - 1)).left = left + offset;
					}
				}
			}
		}
		return positions;
	}

	float getScaleFactor() {
		return scaleFactor;
	}
	/**
	 * Integer maths against the dialog width from GameUtils: a value of 10 on a screen twice that
	 * width gives 20.
	 */
	public int scaleToWidth(int value) {
		int referenceWidth = GameUtils.getInstance().getDialogWidth();
		return ((GamePreferences.getScreenWidth()) * value) / referenceWidth;
	}

	public int scaleToHeight(int value) {
		int referenceHeight = 719;
		return ((GamePreferences.getScreenHeight()) * value) / referenceHeight;
	}
}
