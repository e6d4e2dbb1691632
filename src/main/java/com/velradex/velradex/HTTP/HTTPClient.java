package com.velradex.velradex.HTTP;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;

public class HTTPClient extends AsyncTask<Void, Void, Void> {

    private String response = "";
    private IOException ioException1, ioException2;
    private List<String> responses;
    private List<String> ipAddresses;
    private OnServerResponseListener responseListener;


    public HTTPClient(List<String> ip, OnServerResponseListener listener){
        ipAddresses = ip;
        responseListener = listener;
    }


    @Override
    public Void doInBackground(Void... params) {
        return null;
    }

    @Override
    public void onPostExecute(Void unused) {
        responseListener.onReceiveResponse(responses);
        super.onPostExecute(unused);
    }
}
