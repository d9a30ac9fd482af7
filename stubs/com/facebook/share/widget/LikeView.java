// Stand-in for Facebook's like button: a plain "Like" button.
package com.facebook.share.widget;

import android.content.Context;
import android.widget.Button;

/**
 * A plain Button here; Facebook's LikeView is a FrameLayout.
 */
public class LikeView extends Button {
	public enum Style { BUTTON }
	public enum AuxiliaryViewPosition { INLINE }
	public enum ObjectType { DEFAULT }

	public LikeView(Context context) {
		super(context);
		setText("Like");
	}

	public void setLikeViewStyle(Style style) {
	}

	public void setAuxiliaryViewPosition(AuxiliaryViewPosition position) {
	}

	public void setObjectIdAndType(String objectId, ObjectType objectType) {
	}
}
