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

    public FileChooserActionHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, int callbackIndex) {
        super(arity, receiver, owner, name, signature, flags);
        this.callbackIndex = callbackIndex;
    }

    @Override
    public final Object invoke() {
        ActivityResultLauncher activityResultLauncher0;
        ActivityResultLauncher activityResultLauncher2;
        Object thiz = this.receiver;
        Unit ret = Unit.INSTANCE;
        switch (this.callbackIndex) {
            case 0:
                ((DomainActivity) thiz).handleError();
                return ret;
            case 1: {
                HoneywellWebViewActivity honeywellWebViewActivity = (HoneywellWebViewActivity) thiz;
                if (honeywellWebViewActivity.acceptType.length() == 0) {
                    honeywellWebViewActivity.acceptType = "*/*";
                }
                // Locale.ROOT keeps lowercasing independent of the device language; a Turkish
                // locale, for example, would change how "I" lowercases.
                String acceptType = honeywellWebViewActivity.acceptType.toLowerCase(Locale.ROOT);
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

                Intent intent1;
                if (filtered.contains("*/*") || filtered.isEmpty()) {
                    Intent intent0 = IntentFactory.create("android.intent.action.GET_CONTENT", "*/*");
                    intent1 = intent0;
                }
                else if (filtered.size() == 1) {
                    String mime = (String) filtered.get(0);
                    if (StringsKt.contains(mime, "image", false)) {
                        Intent intent2 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent1 = intent2;
                    }
                    else {
                        if (StringsKt.contains(mime, "video", false)) {
                            Intent intent3 = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            intent1 = intent3;
                        }
                        else {
                            if (StringsKt.contains(mime, "audio", false)) {
                                Intent intent4 = new Intent("android.intent.action.PICK", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                                intent1 = intent4;
                            }
                            else {
                                Intent intent5 = IntentFactory.create("android.intent.action.GET_CONTENT", mime);
                                intent1 = intent5;
                            }
                        }
                    }
                }
                else {
                    Intent intent6 = IntentFactory.create("android.intent.action.GET_CONTENT", "*/*");
                    intent6.putExtra("android.intent.extra.MIME_TYPES", (String[]) filtered.toArray(new String[0]));
                    intent1 = intent6;
                }

                // Lets the receiver read the returned content URIs.
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // EXTRA_ALLOW_MULTIPLE follows the activity's isMultipleFile setting.
                intent1.putExtra("android.intent.extra.ALLOW_MULTIPLE", honeywellWebViewActivity.isMultipleFile);

                ActivityResultLauncher launcher0 = honeywellWebViewActivity.selectFileLauncher;
                // When selectFileLauncher is null, nothing is launched and no cancel path runs here.
                if (launcher0 != null) {
                    launcher0.launch(intent1);
                }
                return ret;
            }
            case 2: {
                HoneywellWebViewActivity honeywellWebViewActivity2 = (HoneywellWebViewActivity) thiz;
                Intent intent = new Intent(honeywellWebViewActivity2, CameraActivity.class);
                // Cases 2 and 3 differ only in the "mode" extra (0 or 1). CameraActivity receives
                // the same launcher either way.
                intent.putExtra("mode", 0);
                activityResultLauncher2 = honeywellWebViewActivity2.cameraLauncher;
                if (activityResultLauncher2 != null) {
                    activityResultLauncher2.launch(intent);
                }
                return ret;
            }
            case 3: {
                HoneywellWebViewActivity honeywellWebViewActivity3 = (HoneywellWebViewActivity) thiz;
                Intent intent2 = new Intent(honeywellWebViewActivity3, CameraActivity.class);
                intent2.putExtra("mode", 1);
                activityResultLauncher0 = honeywellWebViewActivity3.cameraLauncher;
                if (activityResultLauncher0 != null) {
                    activityResultLauncher0.launch(intent2);
                }
                return ret;
            }
            case 4:
                ((HoneywellWebViewActivity) thiz).handleFileChooserCancel();
                return ret;
            case 5: {
                SEUICWebViewActivity seuicWebViewActivity = (SEUICWebViewActivity) thiz;
                // Same type handling as case 1, applied to SEUICWebViewActivity.
                if (seuicWebViewActivity.acceptType.length() == 0) {
                    seuicWebViewActivity.acceptType = "*/*";
                }
                String acceptType2 = seuicWebViewActivity.acceptType.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(acceptType2, "toLowerCase(...)");
                Iterable mimeTypes1 = (Iterable) StringsKt.split(acceptType2, new String[]{";"}, false, 0);
                ArrayList filtered1 = new ArrayList<>();
                Iterator iterator1 = mimeTypes1.iterator();
                while (iterator1.hasNext()) {
                    Object next1 = iterator1.next();
                    String it1 = (String) next1;
                    if (!StringsKt.isBlank(it1)) {
                        filtered1.add(next1);
                    }
                }

                Intent intent9;
                if (filtered1.contains("*/*") || filtered1.isEmpty()) {
                    Intent intent7 = IntentFactory.create("android.intent.action.GET_CONTENT", "*/*");
                    intent9 = intent7;
                }
                else if (filtered1.size() == 1) {
                    String mime1 = (String) filtered1.get(0);
                    if (StringsKt.contains(mime1, "image", false)) {
                        Intent intent10 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent9 = intent10;
                    }
                    else {
                        if (StringsKt.contains(mime1, "video", false)) {
                            Intent intent11 = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            intent9 = intent11;
                        }
                        else {
                            if (StringsKt.contains(mime1, "audio", false)) {
                                Intent intent12 = new Intent("android.intent.action.PICK", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                                intent9 = intent12;
                            }
                            else {
                                Intent intent13 = IntentFactory.create("android.intent.action.GET_CONTENT", mime1);
                                intent9 = intent13;
                            }
                        }
                    }
                }
                else {
                    Intent intent14 = IntentFactory.create("android.intent.action.GET_CONTENT", "*/*");
                    intent14.putExtra("android.intent.extra.MIME_TYPES", (String[]) filtered1.toArray(new String[0]));
                    intent9 = intent14;
                }

                intent9.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent9.putExtra("android.intent.extra.ALLOW_MULTIPLE", seuicWebViewActivity.isMultipleFile);

                ActivityResultLauncher launcher1 = seuicWebViewActivity.selectFileLauncher;
                if (launcher1 != null) {
                    launcher1.launch(intent9);
                }
                return ret;
            }
            case 6: {
                SEUICWebViewActivity seuicWebViewActivity2 = (SEUICWebViewActivity) thiz;
                Intent intent = new Intent(seuicWebViewActivity2, CameraActivity.class);
                intent.putExtra("mode", 0);
                activityResultLauncher2 = seuicWebViewActivity2.cameraLauncher;
                if (activityResultLauncher2 != null) {
                    activityResultLauncher2.launch(intent);
                }
                return ret;
            }
            case 7: {
                SEUICWebViewActivity seuicWebViewActivity3 = (SEUICWebViewActivity) thiz;
                Intent intent2 = new Intent(seuicWebViewActivity3, CameraActivity.class);
                intent2.putExtra("mode", 1);
                activityResultLauncher0 = seuicWebViewActivity3.cameraLauncher;
                if (activityResultLauncher0 != null) {
                    activityResultLauncher0.launch(intent2);
                }
                return ret;
            }
            case 8:
                ((SEUICWebViewActivity) thiz).handleFileChooserCancel();
                return ret;
            case 9:
                ((StartActivity) thiz).autoPush();
                return ret;
            case 10: {
                UBXWebViewActivity ubxWebViewActivity = (UBXWebViewActivity) thiz;
                // Same type handling as case 1, applied to UBXWebViewActivity.
                if (ubxWebViewActivity.acceptType.length() == 0) {
                    ubxWebViewActivity.acceptType = "*/*";
                }
                String acceptType3 = ubxWebViewActivity.acceptType.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(acceptType3, "toLowerCase(...)");
                Iterable mimeTypes2 = (Iterable) StringsKt.split(acceptType3, new String[]{";"}, false, 0);
                ArrayList filtered2 = new ArrayList<>();
                Iterator iterator2 = mimeTypes2.iterator();
                while (iterator2.hasNext()) {
                    Object next2 = iterator2.next();
                    String it2 = (String) next2;
                    if (!StringsKt.isBlank(it2)) {
                        filtered2.add(next2);
                    }
                }

                Intent intent16;
                if (filtered2.contains("*/*") || filtered2.isEmpty()) {
                    Intent intent14 = IntentFactory.create("android.intent.action.GET_CONTENT", "*/*");
                    intent16 = intent14;
                }
                else if (filtered2.size() == 1) {
                    String mime2 = (String) filtered2.get(0);
                    if (StringsKt.contains(mime2, "image", false)) {
                        Intent intent17 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent16 = intent17;
                    }
                    else {
                        if (StringsKt.contains(mime2, "video", false)) {
                            Intent intent18 = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            intent16 = intent18;
                        }
                        else {
                            if (StringsKt.contains(mime2, "audio", false)) {
                                Intent intent19 = new Intent("android.intent.action.PICK", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                                intent16 = intent19;
                            }
                            else {
                                Intent intent20 = IntentFactory.create("android.intent.action.GET_CONTENT", mime2);
                                intent16 = intent20;
                            }
                        }
                    }
                }
                else {
                    Intent intent21 = IntentFactory.create("android.intent.action.GET_CONTENT", "*/*");
                    intent21.putExtra("android.intent.extra.MIME_TYPES", (String[]) filtered2.toArray(new String[0]));
                    intent16 = intent21;
                }

                intent16.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent16.putExtra("android.intent.extra.ALLOW_MULTIPLE", ubxWebViewActivity.isMultipleFile);

                ActivityResultLauncher launcher2 = ubxWebViewActivity.fileLauncher;
                if (launcher2 != null) {
                    launcher2.launch(intent16);
                }
                return ret;
            }
            case 11: {
                UBXWebViewActivity ubxWebViewActivity2 = (UBXWebViewActivity) thiz;
                Intent intent = new Intent(ubxWebViewActivity2, CameraActivity.class);
                intent.putExtra("mode", 0);
                // UBX camera requests in both modes go through cameraLauncher, not scanResultLauncher.
                activityResultLauncher2 = ubxWebViewActivity2.cameraLauncher;
                if (activityResultLauncher2 != null) {
                    activityResultLauncher2.launch(intent);
                }
                return ret;
            }
            case 12: {
                UBXWebViewActivity ubxWebViewActivity3 = (UBXWebViewActivity) thiz;
                Intent intent2 = new Intent(ubxWebViewActivity3, CameraActivity.class);
                intent2.putExtra("mode", 1);
                activityResultLauncher0 = ubxWebViewActivity3.cameraLauncher;
                if (activityResultLauncher0 != null) {
                    activityResultLauncher0.launch(intent2);
                }
                return ret;
            }
            case 13:
                ((UBXWebViewActivity) thiz).resetFileChooser();
                return ret;
            case 14:
                ((WebViewActivity) thiz).selectFile();
                return ret;
            case 15:
                ((WebViewActivity) thiz).takePicture();
                return ret;
            case 16:
                ((WebViewActivity) thiz).takeVideo();
                return ret;
            case 17:
                ((WebViewActivity) thiz).handleFileChooserCancel();
                return ret;
            case 18: {
                iDataWebViewActivity idataWebViewActivity = (iDataWebViewActivity) thiz;
                // Same type handling as case 1, applied to iDataWebViewActivity.
                if (idataWebViewActivity.acceptType.length() == 0) {
                    idataWebViewActivity.acceptType = "*/*";
                }
                String acceptType4 = idataWebViewActivity.acceptType.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(acceptType4, "toLowerCase(...)");
                Iterable mimeTypes3 = (Iterable) StringsKt.split(acceptType4, new String[]{";"}, false, 0);
                ArrayList filtered3 = new ArrayList<>();
                Iterator iterator3 = mimeTypes3.iterator();
                while (iterator3.hasNext()) {
                    Object next3 = iterator3.next();
                    String it3 = (String) next3;
                    if (!StringsKt.isBlank(it3)) {
                        filtered3.add(next3);
                    }
                }

                Intent intent23;
                if (filtered3.contains("*/*") || filtered3.isEmpty()) {
                    Intent intent21 = IntentFactory.create("android.intent.action.GET_CONTENT", "*/*");
                    intent23 = intent21;
                }
                else if (filtered3.size() == 1) {
                    String mime3 = (String) filtered3.get(0);
                    if (StringsKt.contains(mime3, "image", false)) {
                        Intent intent24 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent23 = intent24;
                    }
                    else {
                        if (StringsKt.contains(mime3, "video", false)) {
                            Intent intent25 = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            intent23 = intent25;
                        }
                        else {
                            if (StringsKt.contains(mime3, "audio", false)) {
                                Intent intent26 = new Intent("android.intent.action.PICK", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                                intent23 = intent26;
                            }
                            else {
                                Intent intent27 = IntentFactory.create("android.intent.action.GET_CONTENT", mime3);
                                intent23 = intent27;
                            }
                        }
                    }
                }
                else {
                    Intent intent28 = IntentFactory.create("android.intent.action.GET_CONTENT", "*/*");
                    intent28.putExtra("android.intent.extra.MIME_TYPES", (String[]) filtered3.toArray(new String[0]));
                    intent23 = intent28;
                }

                intent23.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent23.putExtra("android.intent.extra.ALLOW_MULTIPLE", idataWebViewActivity.isMultipleFile);

                ActivityResultLauncher launcher3 = idataWebViewActivity.fileLauncher;
                if (launcher3 != null) {
                    launcher3.launch(intent23);
                }
                return ret;
            }
            case 19: {
                iDataWebViewActivity idataWebViewActivity2 = (iDataWebViewActivity) thiz;
                Intent intent = new Intent(idataWebViewActivity2, CameraActivity.class);
                intent.putExtra("mode", 0);
                // As with UBX, both iData camera modes use cameraLauncher.
                activityResultLauncher2 = idataWebViewActivity2.cameraLauncher;
                if (activityResultLauncher2 != null) {
                    activityResultLauncher2.launch(intent);
                }
                return ret;
            }
            case 20: {
                iDataWebViewActivity idataWebViewActivity3 = (iDataWebViewActivity) thiz;
                Intent intent2 = new Intent(idataWebViewActivity3, CameraActivity.class);
                intent2.putExtra("mode", 1);
                activityResultLauncher0 = idataWebViewActivity3.cameraLauncher;
                if (activityResultLauncher0 != null) {
                    activityResultLauncher0.launch(intent2);
                }
                return ret;
            }
            case 21:
                ((iDataWebViewActivity) thiz).resetFileChooser();
                return ret;
            default:
                return ret;
        }
    }
}
