/*
 * Asks each given address in turn, on a background thread, for the reply an HTTPServer sends on
 * its fixed port, and collects each reply as a UTF-8 string. When all addresses are done, the list
 * goes to the listener on the UI thread. A failed address leaves no entry, so positions in the
 * list need not match positions in the address list.
 */
package com.velradex.velradex.HTTP;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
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
        // Asks each address's HTTPServer for its "username,paths"; an address that fails gives no
        // answer and the next one is asked.
        responses = new ArrayList<>();
        for (String ipAddress : ipAddresses) {
            // The port comes from HTTPServer, and the socket is closed after each address.
            try (Socket socket = new Socket(ipAddress, HTTPServer.socketServerPORT)) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                InputStream inputStream = socket.getInputStream();
                byte[] buffer = new byte[1024];
                int read;
                // Reads until the server closes the connection, joining a reply that arrives in
                // several pieces.
                while ((read = inputStream.read(buffer)) != -1) {
                    answer.write(buffer, 0, read);
                }
                response = answer.toString("UTF-8");
                responses.add(response);
            } catch (UnknownHostException e) {
                ioException1 = e;
            } catch (IOException e) {
                ioException2 = e;
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void unused) {
        // The list is empty when no address answered.
        responseListener.onReceiveResponse(responses);
        super.onPostExecute(unused);
    }
}
