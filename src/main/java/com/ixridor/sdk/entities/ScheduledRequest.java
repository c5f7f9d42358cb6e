/*
 * A Runnable posted by BaseService.scheduleRequest that, when it runs, lets the service turn its
 * request into a task and then executes that task.
 */
package com.ixridor.sdk.entities;

import net.rentarex.XmlAdRequest;

class ScheduledRequest implements Runnable {
    final XmlAdRequest request;
    final BaseService service;

    ScheduledRequest(BaseService service, XmlAdRequest xmlAdRequest) {
        this.request = xmlAdRequest;
        this.service = service;
    }

    @Override
    public void run() {
        // Checked when it runs, not when it is scheduled, so a service paused, frozen or stopped
        // in the meantime skips the request.
        if (service.state == BaseService.ServiceState.RUNNING) {
            // Kept as pendingTask so that cancelPending can cancel it; a null result means nothing
            // runs.
            service.pendingTask = service.processRequest(request);
            if(null != service.pendingTask) {
                service.pendingTask.execute();
            }
        }
    }
};
