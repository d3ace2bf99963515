/*
 * Runs the owner's selectExamType with the captured argument on its own thread, so the caller does
 * not block on it.
 */
package com.fenvoza.drugexam.app.ui.faq;

class BackgroundLoadThread extends Thread {
   BackgroundLoadThread(V2MainFragment owner, String argument) {
      this.owner = owner;
      this.argument = argument;
   }

   final V2MainFragment owner;
   private final String argument;
   @Override
   public void run() {
      owner.selectExamType(argument);
   }
}
