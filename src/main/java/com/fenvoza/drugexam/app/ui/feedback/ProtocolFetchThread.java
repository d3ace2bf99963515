/*
 * Worker thread for MyProtocolFragment.fetchProtocols, whose blocking form post must not run on
 * the main thread.
 */
package com.fenvoza.drugexam.app.ui.feedback;

class ProtocolFetchThread extends Thread {
    final MyProtocolFragment fragment;

    ProtocolFetchThread(MyProtocolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.fetchProtocols();
    }

}
