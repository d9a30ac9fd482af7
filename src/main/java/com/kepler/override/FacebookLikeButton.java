/*
 * Lets Unity show or hide one Facebook LikeView laid over the current Unity activity. Both methods
 * post their work to the UI thread and return a fixed string at once, before that work has run.
 * The static view is built on the first show and reused afterwards.
 */
package com.kepler.override;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.share.widget.LikeView;
import com.unity3d.player.UnityPlayer;

public class FacebookLikeButton {
    /**
     * Stays null until the first show runs, so a hide before any show changes nothing.
     */
    private static LikeView likeView = null;

    public static String showButton() {
        Log.d("LikeButton", "I am showing the button");
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An existing view is only made visible again and is never added a second time.
                if(likeView!=null){
                    likeView.setVisibility(View.VISIBLE);
                } else {
                    likeView= new LikeView(UnityPlayer.currentActivity);
                    likeView.setLikeViewStyle(LikeView.Style.BUTTON);
                    likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
                    likeView.setObjectIdAndType(
                            "YOUR_FACEBOOK_OBJECT_ID",
                            LikeView.ObjectType.DEFAULT);
                    likeView.setVisibility(View.VISIBLE);
                    // With the pivot at the top-left corner, the 0.85 scale shrinks the button
                    // toward that corner, so it stays anchored at the origin.
                    likeView.setPivotX(0);
                    likeView.setPivotY(0);
                    likeView.setScaleX(0.85f);
                    likeView.setScaleY(0.85f);
                    // addContentView layers the button on top of the activity's existing content.
                    UnityPlayer.currentActivity.addContentView(likeView,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

            }
        });

        return "I am showing the button";
    }

    public static String hideButton() {
        Log.d("LikeButton", "I am hiding the button");
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(likeView!=null){
                    // INVISIBLE keeps the view and its layout space, so a later show simply flips
                    // it back.
                    likeView.setVisibility(View.INVISIBLE);
                }
            }
        });
        return "I am hiding the button";
    }
}
