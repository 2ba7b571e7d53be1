package gui;

public class Main {

	public static void main(String[] args) {
		MainWindow window = new MainWindow();
		// MainWindow shows itself before its panels are added: showing it again lays them out
		window.setVisible(true);
	}
}
