/*
 * Turns messages posted from game code into UI on an activity: msg.what picks an action and
 * msg.obj carries an optional String argument. The exit, update and code-entry dialogs report the
 * user's choice back through GameNative callbacks, purchase results show toasts, and order
 * requests go to GameNative.mListener. The activity is held in a static field, so every instance
 * shows its UI on the activity passed to the most recent constructor.
 */
package com.lanrodex.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

public class GameHandler extends Handler {
    public static final String TAG = "cocos2d-x debug info";
    
    public static Activity context;
    public static final int DIALOG_OPEN_GPS = 0;
    public static final int DIALOG_EDIT_CDK = 1;
    public static final int UC_PAY_FAIL = 2;
    public static final int BUY_ORDER = 3;
    public static final int PAY_FAIL = 4;
    public static final int APK_UPDATE = 5;
    public static final int EXITGAME = 10;
    public static final int BUY_FAIL = 20;
    public static final int BUY_OK = 30;
    
    /**
     * Handler's no-arg constructor binds to the Looper of the constructing thread, and
     * handleMessage runs on that thread. Because it builds dialogs and toasts, this handler has to
     * be constructed on the activity's UI thread.
     */
    public GameHandler(Activity currentcontext)
    {
    	context = currentcontext;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int msgType = msg.what;
        // The cast is unchecked: a null obj passes through as null, but any non-String obj throws
        // ClassCastException before the switch is reached.
        String parameter = (String)msg.obj;
        switch (msgType) {
        case EXITGAME:
            showExitDialog(parameter);
            break;
        case DIALOG_OPEN_GPS:
            showOpenGpsDialog();
            break;
        case DIALOG_EDIT_CDK:
            showCdkeyDialog();
            break;
        // UC_PAY_FAIL, PAY_FAIL and BUY_FAIL all end in the same buyFail toast.
        case UC_PAY_FAIL:
            buyFail(parameter);
            break;
        case PAY_FAIL:
            buyFail(parameter);
            break;
        case BUY_FAIL:
            buyFail(parameter);
            break;
        case BUY_ORDER:
        	GameNative.mListener.sendOrder(parameter);
            break;
        case BUY_OK:
            buyOk(parameter);
            break;
        case APK_UPDATE:
            showUpdateApkDialog();
            break;
        // Unknown codes are dropped without any UI.
        default:
            break;
        }
    }
    
    public void showExitDialog(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");
        // A null message falls back to fixed text. exitCallBack receives 1 for the positive button
        // and 0 for the negative one, and is called before the dialog is dismissed.
        builder.setMessage(message == null ? "Undefined error" : message);
        
        builder.setPositiveButton("\u7ead\ue1bc\u757e", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GameNative.exitCallBack(1);
                dialog.dismiss();
            }
        });
        
        builder.setNegativeButton("\u9359\u6828\u79f7", new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            	GameNative.exitCallBack(0);
                dialog.dismiss();
            }
        });
        
        Dialog dialog = builder.create();
        dialog.show();
    }
    
    public void showOpenGpsDialog()
    {

    }


    public void showUpdateApkDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");
        builder.setMessage("");
        
        builder.setPositiveButton("更新", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// Here the dialog is dismissed before the callback, the reverse of the order in
            	// the exit dialog. updateApkCallback receives 1 for the positive button and 0 for
            	// the negative one.
            	dialog.dismiss();
        		GameNative.updateApkCallback(1);
            }
        });
        
        builder.setNegativeButton("取消", new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            	dialog.dismiss();
        		GameNative.updateApkCallback(0);

            }
        });
        
        Dialog dialog = builder.create();
        dialog.show();
    }
  

    public void showCdkeyDialog()
    {
        final EditText inputServer = new EditText(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        inputServer.setFocusable(true);
        builder.setMessage("\u7487\u75af\u7ded\u934f\u30e6\u504d\u9428\u52eb\u53ac\u93b9\u3222\u721c");
        builder.setView(inputServer);
        
        builder.setPositiveButton("\u7ead\ue1bc\u757e", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empty input closes the dialog without calling either callback. Any other text is
                // lowercased with the default locale before it is passed on, so "AbC123" becomes
                // "abc123".
                String cdkStr = inputServer.getText().toString();
                if (!cdkStr.equals("")) {
                	GameNative.CdkOKCallback(cdkStr.toLowerCase());
                }
                dialog.dismiss();
            }
        });
        
        builder.setNegativeButton("\u9359\u6828\u79f7", new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                GameNative.CdkCanelCallBack();
                dialog.dismiss();
            }
        });
        
        // AlertDialog is cancelable by default, so closing it with the back key triggers neither
        // button and reports nothing back to GameNative.
        Dialog dialog = builder.create();
        dialog.show();
    }
    
    private void buyOk(String product)
    {
    	Toast.makeText(context, "\u7490\ue15d\u62f1\u93b4\u612c\u59db", Toast.LENGTH_LONG).show();
    }
    
    /**
     * All three failure codes in handleMessage land here. The toast needs the handler's thread to
     * be the UI thread.
     */
    public void buyFail(String product)
    {
    	Toast.makeText(context, "\u7490\ue15d\u62f1\u6fb6\u8fab\u89e6", Toast.LENGTH_LONG).show();
    }
}
