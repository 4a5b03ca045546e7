package wb.module.extra;

/**
 * Receives the outcome of an exit flow: exit() to leave, cancel() to stay.
 */
public interface ExitCallBackListener {
	void exit();

	void cancel();
}
