package com.dorbevel.util;

import java.io.PrintStream;

/**
 * This uses a thread for writing a prompt and obfuscates the prompt from user
 * input by constantly overtyping the prompt on the same line.
 */
public class ConsoleObfuscator extends Thread 
{
    private PrintStream out;
    private String prompt;
    private volatile boolean finish = false;
    
    public ConsoleObfuscator(PrintStream out,String prompt) {
      this.out = out;
      this.prompt = prompt;
    }
    
    /**
     * Redraws roughly every millisecond at maximum priority, so typed characters are overwritten
     * almost at once. The old priority is restored on exit.
     */
    public void run() {
        int priority = Thread.currentThread().getPriority();
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        
        try {
            while (!finish) {
                try {
                    sleep(1);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and stops redrawing.
                    Thread.currentThread().interrupt();
                    break;
                }
                if (!finish){
                    // The spaces blank out anything typed after the prompt, and the second prompt
                    // leaves the cursor just after it.
                    out.print("\r"+prompt+"           \r"+prompt);
                }
                out.flush();
            }
        } finally {
          Thread.currentThread().setPriority(priority);
        }
    }
    
    
    public void finishObfuscate() {
        finish = true;
    }
}
