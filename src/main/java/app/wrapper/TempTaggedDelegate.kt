// TEMP until merged lands
package app.wrapper

import android.view.View

class TaggedDelegate(val view: View)
