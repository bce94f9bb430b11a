// Stand-in for the notification client: prints it.
package ixririo.apps.forine.notifyserver.api;

public class NotifyAPI {

	public static void notify(String channel, String[] args) {
		System.out.println("notify " + channel + " " + String.join(" ", args));
	}

}
