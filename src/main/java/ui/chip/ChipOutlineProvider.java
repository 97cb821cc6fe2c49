/*
 * Supplies a view's outline from the given Material Chip's drawable, or a fully transparent
 * outline when the chip has no drawable.
 */
package ui.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public class ChipOutlineProvider extends ViewOutlineProvider {
	public final Chip chip;

	public ChipOutlineProvider(Chip chip){
		super();
		this.chip = chip;
	}

	/**
	 * ViewOutlineProvider and Outline require API 21, hence the target annotation.
	 */
	@Override
	@TargetApi(21)
	public void getOutline(View view, Outline outline){
		com.google.android.material.chip.ChipDrawable chipDrawable = (com.google.android.material.chip.ChipDrawable) chip.getChipDrawable();
		if (chipDrawable != null){
			chipDrawable.getOutline(outline);
		} else {
			outline.setAlpha(0.0F);
		}
	}
}
