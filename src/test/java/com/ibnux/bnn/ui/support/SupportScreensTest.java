/*
 * Checks that the picture screen resolves a relative url extra against the server address, and
 * that the video screen gives its url to the VideoView and starts it.
 */
package com.ibnux.bnn.ui.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.ibnux.bnn.AppTestBase;
import com.ibnux.bnn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

public class SupportScreensTest extends AppTestBase {

    @Test
    public void pictureLoadsARelativeUrlFromTheServer() {
        Intent intent = new Intent().putExtra("url", "f/a.jpg");
        PictureActivity picture = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
        // For example, f/a.jpg becomes server.url() followed by f/a.jpg.
        assertEquals(server.url() + "f/a.jpg", picture.url);
    }

    @Test
    public void videoPlaysItsUrl() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1/b.mp4");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        ShadowVideoView shadow = shadowOf((VideoView) video.findViewById(R.id.videoView));
        assertEquals("http://127.0.0.1:1/b.mp4", shadow.getVideoURIString());
        // START is the state ShadowVideoView records once start has been called.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }
}
