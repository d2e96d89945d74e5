/*
 * Answers CamcorderProfile.getAll in Robolectric tests with one H.264 video profile and one AAC
 * audio profile in an MPEG-4 container, sized by the requested quality. The quality picks a
 * height, the height gives the width, and both set the video bitrate. Nothing is kept between
 * calls.
 */
package com.jalsavia.nxcellspda.camera;

import android.media.CamcorderProfile;
import android.media.EncoderProfiles;
import android.media.MediaCodecInfo;
import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The back camera's recording profiles (480p, 720p, 1080p, H.264 with AAC), which the platform reads natively. */
@Implements(CamcorderProfile.class)
public class ShadowEncoderProfiles extends ShadowCamcorderProfile {

    /**
     * Runs in place of the native lookup. cameraId is never read, so every camera id gets the same
     * profiles.
     */
    @Implementation
    protected static EncoderProfiles getAll(String cameraId, int quality) {
        int height;
        switch (quality) {
            case CamcorderProfile.QUALITY_LOW:
            case CamcorderProfile.QUALITY_480P:
                height = 480;
                break;
            case CamcorderProfile.QUALITY_720P:
                height = 720;
                break;
            case CamcorderProfile.QUALITY_HIGH:
            case CamcorderProfile.QUALITY_1080P:
                height = 1080;
                break;
            default:
                // Any other quality constant yields null, as if the camera had no such profile.
                return null;
        }
        // 480p is 4:3 at 640 wide. The other heights use 16:9 with integer math, so 720 gives 1280
        // and 1080 gives 1920.
        int width = height == 480 ? 640 : height * 16 / 9;
        // The bitrate is width × height × 4, so 720p asks for 3,686,400 and 1080p for 8,294,400.
        // Each int is declared through int.class so the reflective call matches the constructor's
        // primitive parameters.
        Object video = ReflectionHelpers.callConstructor(EncoderProfiles.VideoProfile.class,
                ClassParameter.from(int.class, MediaRecorder.VideoEncoder.H264), ClassParameter.from(int.class, width),
                ClassParameter.from(int.class, height), ClassParameter.from(int.class, 30),
                ClassParameter.from(int.class, width * height * 4), ClassParameter.from(int.class, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh));
        // Audio does not depend on quality: one channel, a 44100 sample rate and a 96000 bitrate.
        Object audio = ReflectionHelpers.callConstructor(EncoderProfiles.AudioProfile.class,
                ClassParameter.from(int.class, MediaRecorder.AudioEncoder.AAC), ClassParameter.from(int.class, 1),
                ClassParameter.from(int.class, 44100), ClassParameter.from(int.class, 96000),
                ClassParameter.from(int.class, MediaCodecInfo.CodecProfileLevel.AACObjectLC));
        // EncoderProfiles takes its tracks as arrays, so each reflectively built object is cast
        // back and wrapped in a one-element array.
        EncoderProfiles.VideoProfile[] videos = {(EncoderProfiles.VideoProfile) video};
        EncoderProfiles.AudioProfile[] audios = {(EncoderProfiles.AudioProfile) audio};
        return ReflectionHelpers.callConstructor(EncoderProfiles.class, ClassParameter.from(int.class, 30),
                ClassParameter.from(int.class, MediaRecorder.OutputFormat.MPEG_4),
                ClassParameter.from(EncoderProfiles.VideoProfile[].class, videos),
                ClassParameter.from(EncoderProfiles.AudioProfile[].class, audios));
    }
}
