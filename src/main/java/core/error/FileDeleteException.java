/*
 * A checked exception that carries only a message.
 */
package core.error;

public class FileDeleteException extends Exception {

	public FileDeleteException(String message) {
		super(message);
	}
}
