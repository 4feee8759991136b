/*
 * An empty ViewModel subclass that adds no state or methods of its own.
 */
package base;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
