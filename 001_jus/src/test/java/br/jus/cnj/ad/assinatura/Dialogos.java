/*
 * A daemon thread posts responder to the JavaFX thread every 200 ms until close is called.
 * responder walks every showing window and skips panes it has already answered. It then records
 * and dismisses a plain message, or types the next PIN or cancels a PIN dialog. The PIN queue and
 * the answered set are touched only on the FX thread; mensagens is read from the test thread, so
 * it is a synchronized list.
 */
package br.jus.cnj.ad.assinatura;

import br.jus.cnj.ad.util.DialogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.PasswordField;
import javafx.stage.Window;

/**
 * Answers the dialogs the signing opens, as a user would: each PIN dialog takes the next PIN given
 * (none left or null: Cancel), and each message is noted and closed with OK (or Cancel, where it has no OK).
 */
public final class Dialogos implements AutoCloseable {

	private final LinkedList<String> pins;
	final List<String> mensagens = Collections.synchronizedList(new ArrayList<>());
	private final Set<DialogPane> respondidos = new HashSet<>();
	private volatile boolean ativo = true;

	Dialogos(String... pins) {
		// Copied into a LinkedList because the list from Arrays.asList is fixed-size and poll must
		// remove. A null element is kept and later means Cancel.
		this.pins = new LinkedList<>(Arrays.asList(pins));
		Thread vigia = new Thread(() -> {
			while (ativo) {
				Platform.runLater(this::responder);
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		vigia.setDaemon(true);
		vigia.start();
	}

	private void responder() {
		// Iterates over a copy because firing a button can close a window and change the live
		// window list mid-loop.
		for (Window janela : new ArrayList<>(Window.getWindows())) {
			DialogPane dialogo = janela.isShowing() && janela.getScene() != null
					? (DialogPane) janela.getScene().getRoot().lookup(".dialog-pane") : null;
			// A pane still showing on the next pass is answered only once, because add returns
			// false for it.
			if (dialogo == null || !respondidos.add(dialogo)) {
				continue;
			}
			PasswordField campo = (PasswordField) dialogo.lookup(".password-field");
			if (campo == null) {
				// A null header or content text shows up as "null" in the recorded message.
				mensagens.add(dialogo.getHeaderText() + ": " + dialogo.getContentText());
				Button ok = (Button) dialogo.lookupButton(ButtonType.OK);
				(ok != null ? ok : (Button) dialogo.lookupButton(ButtonType.CANCEL)).fire();
			} else if (pins.isEmpty() || pins.peek() == null) {
				// Also consumes a null entry, so the next PIN dialog takes the following PIN.
				pins.poll();
				((Button) dialogo.lookupButton(ButtonType.CANCEL)).fire();
			} else {
				campo.setText(pins.poll());
				((Button) dialogo.lookupButton(DialogUtil.LOGIN_BUTTON_TYPE)).fire();
			}
		}
	}

	@Override
	public void close() {
		// The loop ends after its current sleep. A responder already posted to the FX thread may
		// still run once more.
		ativo = false;
	}
}
