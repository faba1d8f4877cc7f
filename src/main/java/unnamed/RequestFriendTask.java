package unnamed;

/**
 * Sends a friend request (job 3) to the user of the shown profile and, on reply, tells the user it
 * awaits that contact's permission.
 */
class RequestFriendTask extends ValueRunnable {

	private final ProfileController controller;

	RequestFriendTask( ProfileController controller ) {
		this.controller = controller;
	}

	public void run() {

		// Only onSuccess is overridden; every other outcome keeps NetworkTask's behaviour.
		NetworkTask callback = new NetworkTask() {

			// Runs when the network job completes; the profile is read again at that point, not
			// captured when the job started.
			public void onSuccess( Object arg0 ) {

				// nombre del contacto
				String name = ProfileController.getProfile( controller ).getName();

				// For a contact named Ana this reads "Your request is waiting for Ana's
				// permission".
				String message = "Your request is waiting for " + name + "'s permission";

				AlertScreen alert = new AlertScreen( "Success!", message,
						(byte) 3, false );

				// Action 1 of the alert runs the controller's return handler.
				alert.setHandler( 1,
						ProfileController.getReturnHandler( controller ) );

				alert.show();
			}
		};

		// dos parametros
		NetworkJob job = new NetworkJob( (byte) 3 );
		// The user id of the shown profile, read when run starts.
		job.addParam( ProfileController.getProfile( this.controller ).getUserId() );
		// The job with opcode 3 takes two parameters; the second is deliberately null.
		job.addParam( null );

		job.start( callback );
	}
}
