/*
 * Sets up what CameraX queries on a device, and must run before a camera screen is built. It sets
 * the package manager's camera features, registers one back camera with the camera manager, and
 * adds an AVC and an AAC encoder to the codec list. The camera is LIMITED, has a flash and two
 * frame-rate ranges, and offers five output sizes in each of three formats.
 */
package com.jalsavia.nxcellspda.camera;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Range;
import android.util.Size;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** The terminal's back camera for CameraX under Robolectric: one LIMITED camera with small outputs and AVC/AAC encoders. */
final class BackCamera {
    private BackCamera() {
    }

    static void install() {
        Context context = RuntimeEnvironment.getApplication();
        // Both features are set so checks for any camera and for a back-facing camera succeed.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics chars = Shadow.extract(characteristics);
        chars.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        chars.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        chars.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        chars.set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME);
        // A flash is reported so the screen's flash modes have a unit to drive.
        chars.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        // Both ranges top out at 30 fps; the second is fixed at 30.
        chars.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[] {new Range<>(15, 30), new Range<>(30, 30)});
        StreamConfigurationMapBuilder streams = StreamConfigurationMapBuilder.newBuilder();
        // Every format gets the same five sizes, from 1920x1080 down to 176x144, so a size chosen
        // in one format exists in all.
        for (int format : new int[] {0x21, 0x22, 0x23}) { // BLOB, IMPLEMENTATION_DEFINED, YUV_420_888
            for (Size size : new Size[] {new Size(1920, 1080), new Size(1280, 720), new Size(640, 480), new Size(320, 240), new Size(176, 144)}) {
                streams.addOutputSize(format, size);
            }
        }
        StreamConfigurationMap map = streams.build();
        chars.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map);
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // Registered under id "0" with the characteristics built above.
        shadowOf(manager).addCamera("0", characteristics);

        // A 1920x1080 AVC encoder at High profile, level 4, with Surface input so the recorder can
        // feed it frames through a surface.
        MediaFormat avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
        MediaCodecInfo.CodecProfileLevel high = new MediaCodecInfo.CodecProfileLevel();
        high.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        high.level = MediaCodecInfo.CodecProfileLevel.AVCLevel4;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true)
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface})
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {high}).build())
                .build());
        // An AAC-LC encoder for 44.1 kHz mono, so recording with audio finds an audio encoder.
        MediaFormat aac = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
        MediaCodecInfo.CodecProfileLevel lc = new MediaCodecInfo.CodecProfileLevel();
        lc.profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.aac.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(aac).setIsEncoder(true)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {lc}).build())
                .build());
    }
}
