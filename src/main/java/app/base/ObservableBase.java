/*
 * Abstract base that only declares the data-binding Observable interface and adds no members.
 */
package app.base;

import androidx.databinding.Observable;

public abstract class ObservableBase implements Observable {
}
