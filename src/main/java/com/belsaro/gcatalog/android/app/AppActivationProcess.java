package com.belsaro.gcatalog.android.app;

import com.belsaro.gcatalog.android.activation.ActivationProcess;
import com.belsaro.gcatalog.android.activation.ActivationProcessListener;

/**
 * Lazy singleton without synchronisation; intended for single-thread use.
 */
public class AppActivationProcess {

    // Static attribute
    private static AppActivationProcess me = null;

    // Internal listener
    private ActivationProcessListener mListener = null;

    // == Empty Constructor ==
    private AppActivationProcess(){ }

    // Implement singleton pattern
    public static AppActivationProcess getInstance(){
        if(me == null)
            me = new AppActivationProcess();
        return me;
    }

    /**
     * Set the listener
     * @param listener
     */
    public void setActivationProcessListener(ActivationProcessListener listener){
        this.mListener = listener;
    }

    /**
     * Activate the application with the passed activation code
     * @param activationCode
     */
    public void activate(String activationCode){

        // Each call builds a fresh ActivationProcess, so the listener set here applies only to
        // activations started after setting it.
        ActivationProcess process = new ActivationProcess();
        process.setActivationProcessListener(mListener);
        process.activate(activationCode);
    }
}
