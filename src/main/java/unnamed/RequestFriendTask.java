package unnamed;

/**
 * Sends the request for the current chat and, on reply, tells the user it awaits that contact's
 * permission.
 */
class RequestFriendTask extends ValueRunnable {

	private final ProfileController conversation;

	RequestFriendTask( ProfileController conversation ) {
		this.conversation = conversation;
	}

	public void run() {

		NetworkTask cb = new NetworkTask() {

			// Runs when the network job completes; the chat is read again at that point, not
			// captured when the job started.
			public void onSuccess( Object arg0 ) {

				// nombre del contacto
				String title = ProfileController.getProfile( conversation ).getName();

				// For a contact named Ana this reads "Your request is waiting for Ana's
				// permission".
				String message = "Your request is waiting for " + title + "'s permission";

				AlertScreen helpAlert = new AlertScreen( "Success!", message,
						(byte) 3, false );

				helpAlert.setHandler( 1,
						ProfileController.getReturnHandler( conversation ) );

				helpAlert.show();
			}
		};

		// dos parametros
		NetworkJob job = new NetworkJob( (byte) 3 );
		job.addParam( ProfileController.getProfile( this.conversation ).getUserId() );
		// The job with opcode 3 takes two parameters; the second is deliberately null.
		job.addParam( null );

		job.start( cb );
	}
}
