package com.meldedex.clouds.photo.frames.smallframe;

/**
 * Photo slots of the multi-photo frame layouts.
 */
public class GetFrameAttr {

	/**
	 * Returns one row {width, height, left margin, top margin} per photo slot of layout frameNo
	 * inside a square of side width; offset is added to every top margin. Layout 22 holds two
	 * photos side by side.
	 */
	public int[][] displayFrame(int frameNo, int width, int offset) {
		switch (frameNo) {
		case 22:
			return new int[][] { { width / 2, width, 0, offset },
					{ width - width / 2, width, width / 2, offset } };
		default:
			return new int[0][];
		}
	}
}
