/*
 * Receives controller input through five listener interfaces registered in onCreate and forwards
 * keys and sticks to native code on the GL thread, using small Runnable classes. While the dialog
 * from showDialog is open, key-down events are dropped and the next key-up or stick change only
 * closes it. Each stick has its own Timer that re-sends the last non-centered position every
 * stickRepeatInterval milliseconds until the stick changes. The static connection flag is updated
 * by Bluetooth and controller state callbacks, by the service-ready callback and by onResume.
 */
package org.cocos2dx.lib;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.elvefen.leidian2.DevInfo;
import com.nibiru.lib.controller.ControllerDevice;
import com.nibiru.lib.controller.ControllerKeyEvent;
import com.nibiru.lib.controller.StickEvent;
import com.nibiru.lib.controller.ak;
import com.nibiru.lib.controller.am;
import com.nibiru.lib.controller.an;
import com.nibiru.lib.controller.ao;

import java.util.Timer;

public class GamePadActivity extends Cocos2dxActivity implements ak, am, an, ao, com.nibiru.lib.controller.g.a {

    static native void nativeKeyDown(int code);
    static native void nativeKeyUp(int code);
    static native void nativeStickChanged(boolean leftStick, float x, float y);

    static boolean mDeviceConnected = false;
    /**
     * Milliseconds between repeated stick events while a stick is held; zero or a negative value
     * turns repeating off.
     */
    static int stickRepeatInterval = 500;
    /**
     * Assigned in onCreate; the input handlers check it for null because events can arrive before
     * it is set.
     */
    com.nibiru.lib.controller.g mControllerService = null;
    com.nibiru.lib.controller.r mCursorService = null;
    /**
     * Non-null exactly while the dialog from showDialog is open; the key and stick handlers check
     * it to decide between closing it and forwarding input.
     */
    Dialog mDialog = null;
    /**
     * Set once the service reports ready; onResume relies on it before asking the service again
     * whether a device is connected.
     */
    boolean mServiceReady = false;
    /**
     * Replaced on every stick change, because a java.util.Timer that has been cancelled cannot
     * schedule new tasks.
     */
    Timer mLeftStickRepeatTimer = new Timer();
    Timer mRightStickRepeatTimer = new Timer();
    
    static int getStickRepeatInterval(){
        return stickRepeatInterval;
    }
    
    static boolean isDeviceConnectd(){
        return mDeviceConnected;
    }
    
    static void setStickRepeatInterval(int interval){
        stickRepeatInterval = interval;
    }
    
    /**
     * Style and layout are looked up by name at runtime; storing the dialog in mDialog makes the
     * next key-up or stick change close it.
     */
    private void showDialog()
    {
        Dialog dialog = new Dialog(this, getResources().getIdentifier("GamePadDialog", "style", getPackageName()));
        dialog.setContentView(getResources().getIdentifier("gamepad", "layout", getPackageName()));
        dialog.show();
        mDialog = dialog;
    }
    
    @Override
    public void onBluetoothStateChanged (int state) {
        Log.e("leidian2","onBluetoothStateChanged:"+state);
        // Only the off and turning-off states clear the flag; other Bluetooth states leave it for
        // the controller callbacks to set.
        switch(state) {
            case BluetoothAdapter.STATE_OFF:
            case BluetoothAdapter.STATE_TURNING_OFF:
                mDeviceConnected = false;
                break;
        }
    }
    
    @Override
    public void onControllerKeyDown(int deviceId, int keyCode,ControllerKeyEvent event) {
        Log.e("leidian2","onControllerKeyDown:"+deviceId+","+keyCode+","+event);
        // Drops key-downs while the dialog is open; the matching key-up then only closes it, so
        // that press never reaches native code.
        if(mDialog == null){
            runOnGLThread(new KeyDownRunnable(this,keyCode));
        }
    }
    
    @Override
    public void onControllerKeyUp(int deviceId, int keyCode,ControllerKeyEvent event) {
        Log.e("leidian2","onControllerKeyUp:"+deviceId+","+keyCode+","+event);
        if(mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        } else {
            runOnGLThread(new KeyUpRunnable(this,keyCode));
        }
        
    }
    
    @Override
    public void onControllerServiceReady(boolean ready) {
        if(ready) {
            mServiceReady = true;
            // The flag comes from the service's d() result. When it is false, a(this, bundle) is
            // called with isShowTip set, and errors of type h are only printed; when it is true,
            // the dialog is shown.
            mDeviceConnected = mControllerService.d();
            Log.e("leidian2","device connected:"+mDeviceConnected);
            mControllerService.c(true);
            mControllerService.b(true);
            if(!mDeviceConnected){
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowTip",true);
                try {
                    mControllerService.a(this,bundle);
                } catch (com.nibiru.lib.controller.h e) {
                    e.printStackTrace();
                }
            }else{
                showDialog();
            }
            
        }
        
    }
    
    @Override
    public void onControllerStateChanged(int deviceId, int state, ControllerDevice device) {
        Log.e("leidian2","onControllerStateChanged:"+deviceId+","+state+","+device);
        // The state value 1 marks the device as connected, while 2 and 3 mark it as disconnected;
        // other values leave it unchanged.
        switch(state){
            case 1:
                mDeviceConnected = true;
                break;
            case 2:
            case 3:
                mDeviceConnected = false;
                break;
        }
    }
    
    @Override
    public void onControllerStickEvent(int deviceId, StickEvent event) {
        // Reads two axis values from the generic stick event and routes them through the
        // left-stick path, including its repeat timer.
        float px = event.a(4);
        float py = event.a(5);
        Log.e("leidian2","onControllerStickEvent:"+px+","+py);
        onLeftStickChanged(deviceId,px,py);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mControllerService = com.nibiru.lib.controller.d.a();
        // Registers this activity under each listener interface separately; the casts select the
        // matching a overload.
        mControllerService.a((ak)this);
        mControllerService.a((ao)this);
        mControllerService.a((am)this);
        mControllerService.a((com.nibiru.lib.controller.g.a)this);
        mControllerService.a((an)this);
        
        mCursorService = mControllerService.b();
        mCursorService.a(1);
        mCursorService.b(getResources().getIdentifier("arrow", "drawable", getPackageName()));
        
        // Only when a(this, false) returns true is a(Context) called and the service handed to
        // DevInfo; a thrown h is printed and ignored.
        if (mControllerService.a(this,false)) {
            try {
                mControllerService.a((Context) this);
                DevInfo.setControllerService(mControllerService);
            } catch (com.nibiru.lib.controller.h e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Each event is offered to the controller service first; only events it does not consume
        // fall through to the default handling.
        if (mControllerService != null  && mControllerService.a(event)) {
            return true;

        } else {
            return super.onGenericMotionEvent(event);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mControllerService != null && mControllerService.a(event)) {
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mControllerService != null 
                && mControllerService.a(event)) {
            return true;

        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
    
    @Override
    public void onLeftStickChanged(int deviceId, float px, float py) {
        Log.e("leidian2","onLeftStickChanged:"+px+","+py);
        if(mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        } else {
            runOnGLThread(new LeftStickEvent(this,px,py));
            // Stops any earlier repeat before a new one can start, so at most one repeat task runs
            // for this stick.
            mLeftStickRepeatTimer.cancel();
            mLeftStickRepeatTimer = new Timer();
            // A centered stick or a zero or negative interval stops the repeating.
            if(px == 0 && py == 0 || stickRepeatInterval <= 0){
                //do nothing
            }else{
                // With the default of 500 ms, holding the stick at (0.5, 0) sends that position at
                // once and again at 500, 1000, 1500 ms until the next change; a change back to (0,
                // 0) is sent once and starts no repeat.
                mLeftStickRepeatTimer.schedule(new LeftStickRepeatTask(this,px,py),stickRepeatInterval,stickRepeatInterval);
            }
        }   
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        if( mControllerService != null){
            // Paired with a(true) in onResume, so the service is switched on and off with the
            // activity's visibility.
            mControllerService.a(false);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Asks the service again only if the service is ready and no device was known; a device
        // found here also gets the dialog.
        if(!mDeviceConnected && mServiceReady){
            mDeviceConnected = mControllerService.d();
            if(mDeviceConnected){
                showDialog();
            }
        }
        Log.e("leidian2","on Resume device connected:"+mDeviceConnected);
        // The screen is kept on only while a controller is connected; onPause clears the flag
        // again.
        if (mDeviceConnected) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        
        if( mControllerService != null){
            mControllerService.a(true);
        }
    }
    
    @Override
    public void onRightStickChanged(int deviceId, float px, float py) {
        Log.e("leidian2","onRightStickChanged:"+px+","+py);
        if(mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        } else {
            // Same flow as the left stick, but native code receives false as the stick flag and
            // the repeats use their own timer.
            runOnGLThread(new RightStickEvent(this,px,py));
            mRightStickRepeatTimer.cancel();
            mRightStickRepeatTimer = new Timer();
            if(px == 0 && py == 0 || stickRepeatInterval <= 0){
                //do nothing
            }else{
                mRightStickRepeatTimer.schedule(new RightStickRepeatTask(this,px,py),stickRepeatInterval,stickRepeatInterval);
            }
        }
    }
}
