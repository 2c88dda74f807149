/*
 * Carries a print submission's success flag and server message; the flag is fixed at construction,
 * while the message can be replaced.
 */
package unnamed;

public class PrintResult {

	private boolean success;
	private String message;
	
	public PrintResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	public boolean isSuccess() {
		return success;
	}
	public String getMessage() {
		return message;
	}

}
