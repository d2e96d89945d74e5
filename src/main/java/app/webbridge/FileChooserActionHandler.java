/*
 * Turns web-page file-chooser and camera requests, plus two unrelated activity calls, into actions
 * on an activity chosen by callbackIndex. Several web-view activity types each get a block of four
 * cases in the same order: pick a file, take a picture (camera mode 0), take a video (camera mode
 * 1), then cancel or reset the chooser. The file-pick cases read acceptType and isMultipleFile
 * from the activity, build a picker Intent and hand it to that activity's launcher field, so
 * results arrive through whatever callback the activity registered. Cases 0 and 9 each forward to
 * one method, cases 14 to 17 leave all four steps to the activity's own methods, and every case
 * returns Unit.
 */
package app.webbridge;

import android.content.Intent;
import android.provider.MediaStore;

import com.jalsavia.nxcellspda.activity.CameraActivity;
import com.jalsavia.nxcellspda.activity.DomainActivity;
import com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity;
import com.jalsavia.nxcellspda.activity.SEUICWebViewActivity;
import com.jalsavia.nxcellspda.activity.StartActivity;
import com.jalsavia.nxcellspda.activity.UBXWebViewActivity;
import com.jalsavia.nxcellspda.activity.WebViewActivity;
import com.jalsavia.nxcellspda.activity.iDataWebViewActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import androidx.activity.result.ActivityResultLauncher;
import app.intent.IntentFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * callbackIndex selects both the receiver type and the action. The receiver passed in must match
 * the index, or the cast fails.
 */
public final class FileChooserActionHandler extends FunctionReferenceImpl implements Function0 {

    // selects which of the merged callbacks this instance runs
    public final int callbackIndex;

    /**
     * The first six arguments go unchanged to FunctionReferenceImpl, which keeps the receiver in
     * the inherited receiver field that invoke reads and casts; callbackIndex is fixed here and
     * decides both that cast and the action for the life of the instance.
     */
    public FileChooserActionHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, int callbackIndex) {
        super(arity, receiver, owner, name, signature, flags);
        this.callbackIndex = callbackIndex;
    }

    @Override
    public final Object invoke() {
        // Declared once at the top so the camera cases can reuse them; each one only ever holds
        // the launcher read in the case now running.
        ActivityResultLauncher videoCameraLauncher;
        ActivityResultLauncher pictureCameraLauncher;
        Object receiver = this.receiver;
        Unit ret = Unit.INSTANCE;
        // Index layout: 0 error handler; 1 to 4, 5 to 8, 10 to 13 and 18 to 21 are the four-step
        // chooser blocks for four different activity types; 9 a push on the start activity; 14 to
        // 17 the same four steps by delegation.
        switch (this.callbackIndex) {
            case 0:
                ((DomainActivity) receiver).handleError();
                return ret;
            case 1: {
                HoneywellWebViewActivity activity = (HoneywellWebViewActivity) receiver;
                if (activity.acceptType.length() == 0) {
                    activity.acceptType = "*/*";
                }
                String acceptType = activity.acceptType.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(acceptType, "toLowerCase(...)");
                // The accept string is split on ";". Blank pieces are dropped
                // before counting.
                Iterable mimeTypes = (Iterable) StringsKt.split(acceptType, new String[]{";"}, false, 0);
                ArrayList filtered = new ArrayList<>();
                Iterator iterator = mimeTypes.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    String it = (String) next;
                    if (!StringsKt.isBlank(it)) {
                        filtered.add(next);
                    }
                }

                Intent pickIntent;
                if (filtered.contains("*/*") || filtered.isEmpty()) {
                    Intent anyTypeIntent = IntentFactory.create("android.intent.action.GET_CONTENT", "*/*");
                    pickIntent = anyTypeIntent;
                }
                else if (filtered.size() == 1) {
                    // With exactly one type, substring tests run in a fixed order, image before
                    // video before audio, so the first word found picks the media collection; for
                    // example "video/mp4" opens the video collection and "application/pdf" falls
                    // through to the last branch.
                    String mime = (String) filtered.get(0);
                    if (StringsKt.contains(mime, "image", false)) {
                        // PICK on the external images collection passes on no subtype, so
                        // "image/png" and "image/jpeg" both lead to the same picker of all images.
                        Intent imageIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        pickIntent = imageIntent;
                    }
                    else {
                        if (StringsKt.contains(mime, "video", false)) {
                            Intent videoIntent = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            pickIntent = videoIntent;
                        }
                        else {
                            if (StringsKt.contains(mime, "audio", false)) {
                                Intent audioIntent = new Intent("android.intent.action.PICK", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                                pickIntent = audioIntent;
                            }
                            else {
                                // A single type that names none of the three media words is passed
                                // to IntentFactory.create together with GET_CONTENT.
                                Intent mimeIntent = IntentFactory.create("android.intent.action.GET_CONTENT", mime);
                                pickIntent = mimeIntent;
                            }
                        }
                    }
                }
                else {
                    Intent mimeTypesIntent = IntentFactory.create("android.intent.action.GET_CONTENT", "*/*");
                    mimeTypesIntent.putExtra("android.intent.extra.MIME_TYPES", (String[]) filtered.toArray(new String[0]));
                    pickIntent = mimeTypesIntent;
                }

                // Lets the receiver read the returned content URIs.
                pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // EXTRA_ALLOW_MULTIPLE follows the activity's isMultipleFile setting.
                pickIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", activity.isMultipleFile);

                // The launcher field differs between activity types: selectFileLauncher here and
                // in case 5, fileLauncher in cases 10 and 18.
                ActivityResultLauncher launcher = activity.selectFileLauncher;
                // When selectFileLauncher is null, nothing is launched and no cancel path runs here.
                if (launcher != null) {
                    launcher.launch(pickIntent);
                }
                return ret;
            }
            case 2: {
                HoneywellWebViewActivity activity = (HoneywellWebViewActivity) receiver;
                // Camera requests use an explicit Intent for CameraActivity whose "mode" extra
                // tells the two kinds apart: 0 in cases 2, 6, 11 and 19, 1 in cases 3, 7, 12 and
                // 20.
                Intent intent = new Intent(activity, CameraActivity.class);
                intent.putExtra("mode", 0);
                // The picture and video cases read the same cameraLauncher field, so this activity
                // gets both kinds of camera result through one launcher.
                pictureCameraLauncher = activity.cameraLauncher;
                if (pictureCameraLauncher != null) {
                    pictureCameraLauncher.launch(intent);
                }
                return ret;
            }
            case 3: {
                HoneywellWebViewActivity activity = (HoneywellWebViewActivity) receiver;
                Intent intent = new Intent(activity, CameraActivity.class);
                intent.putExtra("mode", 1);
                videoCameraLauncher = activity.cameraLauncher;
                if (videoCameraLauncher != null) {
                    videoCameraLauncher.launch(intent);
                }
                return ret;
            }
            // Cancel for this block goes entirely to the activity's handleFileChooserCancel;
            // nothing on the activity is changed here first.
            case 4:
                ((HoneywellWebViewActivity) receiver).handleFileChooserCancel();
                return ret;
            // Cases 5, 10 and 18 repeat case 1 step for step on other activity types, so the
            // accept-type rules stay the same across activities only while all four copies are
            // edited together.
            case 5: {
                SEUICWebViewActivity activity = (SEUICWebViewActivity) receiver;
                if (activity.acceptType.length() == 0) {
                    activity.acceptType = "*/*";
                }
                String acceptType = activity.acceptType.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(acceptType, "toLowerCase(...)");
                Iterable mimeTypes = (Iterable) StringsKt.split(acceptType, new String[]{";"}, false, 0);
                ArrayList filtered = new ArrayList<>();
                Iterator iterator = mimeTypes.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    String it = (String) next;
                    if (!StringsKt.isBlank(it)) {
                        filtered.add(next);
                    }
                }

                Intent pickIntent;
                if (filtered.contains("*/*") || filtered.isEmpty()) {
                    Intent anyTypeIntent = IntentFactory.create("android.intent.action.GET_CONTENT", "*/*");
                    pickIntent = anyTypeIntent;
                }
                else if (filtered.size() == 1) {
                    String mime = (String) filtered.get(0);
                    if (StringsKt.contains(mime, "image", false)) {
                        Intent imageIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        pickIntent = imageIntent;
                    }
                    else {
                        if (StringsKt.contains(mime, "video", false)) {
                            Intent videoIntent = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            pickIntent = videoIntent;
                        }
                        else {
                            if (StringsKt.contains(mime, "audio", false)) {
                                Intent audioIntent = new Intent("android.intent.action.PICK", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                                pickIntent = audioIntent;
                            }
                            else {
                                Intent mimeIntent = IntentFactory.create("android.intent.action.GET_CONTENT", mime);
                                pickIntent = mimeIntent;
                            }
                        }
                    }
                }
                else {
                    Intent mimeTypesIntent = IntentFactory.create("android.intent.action.GET_CONTENT", "*/*");
                    mimeTypesIntent.putExtra("android.intent.extra.MIME_TYPES", (String[]) filtered.toArray(new String[0]));
                    pickIntent = mimeTypesIntent;
                }

                pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                pickIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", activity.isMultipleFile);

                // As in case 1, a null selectFileLauncher means the built Intent is dropped and
                // the method still returns Unit.
                ActivityResultLauncher launcher = activity.selectFileLauncher;
                if (launcher != null) {
                    launcher.launch(pickIntent);
                }
                return ret;
            }
            // Same as case 2 for this activity type: mode 0 through the activity's cameraLauncher,
            // and nothing happens when that launcher is null.
            case 6: {
                SEUICWebViewActivity activity = (SEUICWebViewActivity) receiver;
                Intent intent = new Intent(activity, CameraActivity.class);
                intent.putExtra("mode", 0);
                pictureCameraLauncher = activity.cameraLauncher;
                if (pictureCameraLauncher != null) {
                    pictureCameraLauncher.launch(intent);
                }
                return ret;
            }
            // Video counterpart of case 6, with mode 1 on the same cameraLauncher.
            case 7: {
                SEUICWebViewActivity activity = (SEUICWebViewActivity) receiver;
                Intent intent = new Intent(activity, CameraActivity.class);
                intent.putExtra("mode", 1);
                videoCameraLauncher = activity.cameraLauncher;
                if (videoCameraLauncher != null) {
                    videoCameraLauncher.launch(intent);
                }
                return ret;
            }
            // End of this block; cancel goes to this activity's own handleFileChooserCancel.
            case 8:
                ((SEUICWebViewActivity) receiver).handleFileChooserCancel();
                return ret;
            // The only case that has nothing to do with files or the camera; it calls autoPush on
            // the start activity.
            case 9:
                ((StartActivity) receiver).autoPush();
                return ret;
            // Differs from cases 1 and 5 only in the launcher it uses at the end, fileLauncher
            // instead of selectFileLauncher.
            case 10: {
                UBXWebViewActivity activity = (UBXWebViewActivity) receiver;
                if (activity.acceptType.length() == 0) {
                    activity.acceptType = "*/*";
                }
                String acceptType = activity.acceptType.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(acceptType, "toLowerCase(...)");
                Iterable mimeTypes = (Iterable) StringsKt.split(acceptType, new String[]{";"}, false, 0);
                ArrayList filtered = new ArrayList<>();
                Iterator iterator = mimeTypes.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    String it = (String) next;
                    if (!StringsKt.isBlank(it)) {
                        filtered.add(next);
                    }
                }

                Intent pickIntent;
                if (filtered.contains("*/*") || filtered.isEmpty()) {
                    Intent anyTypeIntent = IntentFactory.create("android.intent.action.GET_CONTENT", "*/*");
                    pickIntent = anyTypeIntent;
                }
                else if (filtered.size() == 1) {
                    String mime = (String) filtered.get(0);
                    if (StringsKt.contains(mime, "image", false)) {
                        Intent imageIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        pickIntent = imageIntent;
                    }
                    else {
                        if (StringsKt.contains(mime, "video", false)) {
                            Intent videoIntent = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            pickIntent = videoIntent;
                        }
                        else {
                            if (StringsKt.contains(mime, "audio", false)) {
                                Intent audioIntent = new Intent("android.intent.action.PICK", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                                pickIntent = audioIntent;
                            }
                            else {
                                Intent mimeIntent = IntentFactory.create("android.intent.action.GET_CONTENT", mime);
                                pickIntent = mimeIntent;
                            }
                        }
                    }
                }
                else {
                    Intent mimeTypesIntent = IntentFactory.create("android.intent.action.GET_CONTENT", "*/*");
                    mimeTypesIntent.putExtra("android.intent.extra.MIME_TYPES", (String[]) filtered.toArray(new String[0]));
                    pickIntent = mimeTypesIntent;
                }

                pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                pickIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", activity.isMultipleFile);

                // If fileLauncher is null the Intent is dropped without a cancel call.
                ActivityResultLauncher launcher = activity.fileLauncher;
                if (launcher != null) {
                    launcher.launch(pickIntent);
                }
                return ret;
            }
            // Picture request for this activity type, mode 0.
            case 11: {
                UBXWebViewActivity activity = (UBXWebViewActivity) receiver;
                Intent intent = new Intent(activity, CameraActivity.class);
                intent.putExtra("mode", 0);
                // UBX camera requests in both modes go through cameraLauncher, not scanResultLauncher.
                pictureCameraLauncher = activity.cameraLauncher;
                if (pictureCameraLauncher != null) {
                    pictureCameraLauncher.launch(intent);
                }
                return ret;
            }
            // Video request for this activity type, mode 1.
            case 12: {
                UBXWebViewActivity activity = (UBXWebViewActivity) receiver;
                Intent intent = new Intent(activity, CameraActivity.class);
                intent.putExtra("mode", 1);
                videoCameraLauncher = activity.cameraLauncher;
                if (videoCameraLauncher != null) {
                    videoCameraLauncher.launch(intent);
                }
                return ret;
            }
            // This block ends with resetFileChooser rather than handleFileChooserCancel; whatever
            // it clears is decided by that activity.
            case 13:
                ((UBXWebViewActivity) receiver).resetFileChooser();
                return ret;
            // Cases 14 to 17 build no Intent here; the activity's selectFile, takePicture,
            // takeVideo and handleFileChooserCancel do all of the work, so acceptType is not read
            // in this class for that type.
            case 14:
                ((WebViewActivity) receiver).selectFile();
                return ret;
            case 15:
                ((WebViewActivity) receiver).takePicture();
                return ret;
            case 16:
                ((WebViewActivity) receiver).takeVideo();
                return ret;
            case 17:
                ((WebViewActivity) receiver).handleFileChooserCancel();
                return ret;
            // Fourth copy of the file-pick logic, also using fileLauncher.
            case 18: {
                iDataWebViewActivity activity = (iDataWebViewActivity) receiver;
                if (activity.acceptType.length() == 0) {
                    activity.acceptType = "*/*";
                }
                String acceptType = activity.acceptType.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(acceptType, "toLowerCase(...)");
                Iterable mimeTypes = (Iterable) StringsKt.split(acceptType, new String[]{";"}, false, 0);
                ArrayList filtered = new ArrayList<>();
                Iterator iterator = mimeTypes.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    String it = (String) next;
                    if (!StringsKt.isBlank(it)) {
                        filtered.add(next);
                    }
                }

                Intent pickIntent;
                if (filtered.contains("*/*") || filtered.isEmpty()) {
                    Intent anyTypeIntent = IntentFactory.create("android.intent.action.GET_CONTENT", "*/*");
                    pickIntent = anyTypeIntent;
                }
                else if (filtered.size() == 1) {
                    String mime = (String) filtered.get(0);
                    if (StringsKt.contains(mime, "image", false)) {
                        Intent imageIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        pickIntent = imageIntent;
                    }
                    else {
                        if (StringsKt.contains(mime, "video", false)) {
                            Intent videoIntent = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            pickIntent = videoIntent;
                        }
                        else {
                            if (StringsKt.contains(mime, "audio", false)) {
                                Intent audioIntent = new Intent("android.intent.action.PICK", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                                pickIntent = audioIntent;
                            }
                            else {
                                Intent mimeIntent = IntentFactory.create("android.intent.action.GET_CONTENT", mime);
                                pickIntent = mimeIntent;
                            }
                        }
                    }
                }
                else {
                    Intent mimeTypesIntent = IntentFactory.create("android.intent.action.GET_CONTENT", "*/*");
                    mimeTypesIntent.putExtra("android.intent.extra.MIME_TYPES", (String[]) filtered.toArray(new String[0]));
                    pickIntent = mimeTypesIntent;
                }

                pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                pickIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", activity.isMultipleFile);

                // A null fileLauncher leaves the request without any launch or cancel here.
                ActivityResultLauncher launcher = activity.fileLauncher;
                if (launcher != null) {
                    launcher.launch(pickIntent);
                }
                return ret;
            }
            // Picture request, mode 0.
            case 19: {
                iDataWebViewActivity activity = (iDataWebViewActivity) receiver;
                Intent intent = new Intent(activity, CameraActivity.class);
                intent.putExtra("mode", 0);
                // As with UBX, both iData camera modes use cameraLauncher.
                pictureCameraLauncher = activity.cameraLauncher;
                if (pictureCameraLauncher != null) {
                    pictureCameraLauncher.launch(intent);
                }
                return ret;
            }
            // Video request, mode 1, on the same cameraLauncher as case 19.
            case 20: {
                iDataWebViewActivity activity = (iDataWebViewActivity) receiver;
                Intent intent = new Intent(activity, CameraActivity.class);
                intent.putExtra("mode", 1);
                videoCameraLauncher = activity.cameraLauncher;
                if (videoCameraLauncher != null) {
                    videoCameraLauncher.launch(intent);
                }
                return ret;
            }
            // This block, like the one that ends at case 13, finishes with resetFileChooser.
            case 21:
                ((iDataWebViewActivity) receiver).resetFileChooser();
                return ret;
            // An index above 21 or below 0 returns Unit without casting the receiver, so only
            // indexes 0 to 21 can fail on a receiver of the wrong type.
            default:
                return ret;
        }
    }
}
