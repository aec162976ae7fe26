/*
 * Periodic housekeeping for the HTTP sites. Every run refreshes the shared current time and
 * flushes each site's request log. Every 31st run it also rolls the hit counters over, checks
 * session timeouts, and at longer multiples removes unused cache files and checks application
 * activity. The counters count runs, not elapsed time, so the real intervals depend on how often
 * the scheduler calls run.
 */
package com.dorbevel.server.http;

import java.util.Iterator;
import java.util.List;

class SessionTimeoutTask implements java.lang.Runnable
{
       HttpServer server;
       /**
        * This is a snapshot of the list taken at construction, so sites added later are not
        * flushed or checked here. The hit rollover, by contrast, iterates server.sites live.
        */
       HttpSite[] site;
       HttpSite defaultSite;

    SessionTimeoutTask(HttpServer server, List sites) {
        super();
        this.server = server;
        this.site = (HttpSite[])sites.toArray(new HttpSite[sites.size()]);
    }
    /**
     * Starting at 25 makes the first full check happen on the sixth run, when the pre-increment
     * value reaches 30. After a reset to 0, a full check takes 31 runs.
     */
    private int counter = 25;
    private int checkInterval = (30);
    private int cacheCheckCounter;

    private int cacheCheckInterval = (4 * 60);

    private int shutdownCheckInterval = (4 * 60);
    private int shutdownCheckCounter;

    public void run()
    {
         HttpDateFormat.updateCurrentTime();
         for (int i = 0; i <  site.length; i++) {
             if (site[i].requestLogger != null) {
                 site[i].requestLogger.flush();
             }
         }



         if(counter++ >= checkInterval)
         {
           // Update stats
           long time = HttpDateFormat.currentTimeLong;

           // Minute rollover: the previous minute's count is added to the hour, and the current
           // minute becomes the previous one. For example, with 5 previous and 8 current hits,
           // hitsLastHour gains 5, previous becomes 8, and current becomes 0.
           if (server.hitsLastMinuteCleared + 60000 < time) {
              synchronized (server) {
                server.hitsLastMinuteClearedPrevious = server.hitsLastMinuteCleared;
                server.hitsLastMinuteCleared = time;
                if (server.sites != null)
		for(Iterator i = server.sites.iterator(); i.hasNext();) {
		    HttpSite site = (HttpSite)i.next();
                    site.hitsLastHour += site.hitsLastMinutePrevious;
                    site.hitsLastMinutePrevious = site.hitsLastMinute;
                    site.hitsLastMinute = 0;
                }
              }


              // The hour rollover is only reached inside the minute branch and uses the same shift
              // pattern, moving the previous hour into the total hits.
              if (server.hitsLastHourCleared + 3600000 < time) {
                 synchronized (server) {
                    server.hitsLastHourClearedPrevious = server.hitsLastHourCleared;
                    server.hitsLastHourCleared = time;
                    if (server.sites != null)
		    for(Iterator i = server.sites.iterator(); i.hasNext(); ) {
			HttpSite site = (HttpSite)i.next();
                        site.hits += site.hitsLastHourPrevious;
                        site.hitsLastHourPrevious = site.hitsLastHour;
                        site.hitsLastHour = 0;
                    }
                }
              }
           }

           checkSessionTimeouts();


           counter = 0;
           // This advances by 30 per full check, so with an interval of 240 the cache cleanup runs
           // on every eighth full check.
           cacheCheckCounter += checkInterval;
           if(cacheCheckCounter >= cacheCheckInterval)
           {
             cacheCheckCounter = 0;
             updateCaches();
             // The counter reaches 240 on the first cache cleanup and is never reset, so the
             // activity check runs with every cache cleanup from then on.
             shutdownCheckCounter += cacheCheckInterval;
             if (shutdownCheckCounter >= shutdownCheckInterval) {
                 checkApplicationActivity();
             }
           }
         }
    }

    protected void checkApplicationActivity() {
        for (int i = 0; i < site.length; i++) {
            site[i].checkApplicationActivity();
        }
    }

    protected void checkSessionTimeouts() {
        long now = System.currentTimeMillis();
        for(int i = 0; i < site.length; i++)
        {
          site[i].checkSessionTimeouts();
        }
    }

    public void updateCaches()
    {
        for(int i = 0; i < site.length; i++)
        {
                site[i].removeUnusedCacheFiles();
        }

    }





}
