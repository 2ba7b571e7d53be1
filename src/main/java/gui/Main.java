/*
 * Launches the simulator by constructing the main window and nothing else.
 */
package gui;

public class Main {

	public static void main(String[] args) {
		new MainWindow();
	}
}
