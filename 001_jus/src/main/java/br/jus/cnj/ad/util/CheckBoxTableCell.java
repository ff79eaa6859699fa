/*
 * A TableView cell that shows a centred CheckBox bound both ways to the row's BooleanProperty from
 * its column. It passes each change, with the row item, to the onSelection callback.
 */
package br.jus.cnj.ad.util;

import java.util.function.BiConsumer;

import javafx.beans.property.BooleanProperty;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableCell;

public class CheckBoxTableCell<S, T> extends TableCell<S, T> {

	private final CheckBox checkBox = new CheckBox();
	private ObservableValue<T> ov;

	public CheckBoxTableCell(BiConsumer<S, Boolean> onSelection) {
		checkBox.setAlignment(Pos.CENTER);
		setAlignment(Pos.CENTER);
		// This also fires when a rebinding pulls in another row's value, so onSelection can run
		// without any user click.
		checkBox.selectedProperty().addListener((obsv, oldv, newv) -> {
			int index = getIndex();
			if (index >= 0) {
				S selectedItem = getTableView().getItems().get(index);
				onSelection.accept(selectedItem, newv);
			}
		});
	}

	@Override
	public void updateItem(T item, boolean empty) {
		super.updateItem(item, empty);
		if (!empty) {
			setGraphic(checkBox);

			// Cells are reused across rows, so the old row's binding is dropped before binding the
			// new one. Otherwise one checkbox would drive two rows.
			if (ov instanceof BooleanProperty) {
				checkBox.selectedProperty().unbindBidirectional((BooleanProperty) ov);
			}

			ov = getTableColumn().getCellObservableValue(getIndex());

			if (ov instanceof BooleanProperty) {
				checkBox.selectedProperty().bindBidirectional((BooleanProperty) ov);
			}
		} else {
			setGraphic(null);
			if (ov instanceof BooleanProperty) {
				checkBox.selectedProperty().unbindBidirectional((BooleanProperty) ov);
			}
			ov = null;
		}
	}
}
