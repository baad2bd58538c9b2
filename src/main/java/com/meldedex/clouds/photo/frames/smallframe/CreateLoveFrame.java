package com.meldedex.clouds.photo.frames.smallframe;

import com.meldedex.clouds.photo.frames.R;

import java.util.Arrays;
import java.util.List;

/**
 * The love frames as drawable ids: sets 1 and 2 give the strip thumbnails, sets 11 and 22 the
 * overlays, in the same order, so thumbnail j belongs to overlay j.
 */
public class CreateLoveFrame {

	public List<Integer> getFrames(int set) {
		if (set > 10) {
			return Arrays.asList(R.drawable.vl_101, R.drawable.vl_102, R.drawable.vl_103,
					R.drawable.vl_104, R.drawable.vl_105, R.drawable.vl_106, R.drawable.vl_107,
					R.drawable.vl_108, R.drawable.vl_109, R.drawable.vl_110);
		}
		return Arrays.asList(R.drawable.vs_101, R.drawable.vs_102, R.drawable.vs_103,
				R.drawable.vs_104, R.drawable.vs_105, R.drawable.vs_106, R.drawable.vs_107,
				R.drawable.vs_108, R.drawable.vs_109, R.drawable.vs_110);
	}
}
