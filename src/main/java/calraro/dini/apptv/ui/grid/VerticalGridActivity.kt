package calraro.dini.apptv.ui.grid

import android.app.Activity
import android.os.Bundle
import calraro.dini.apptv.R

/**
 * VerticalGridActivity : Cette activité est le point d'entrée pour afficher la grille verticale des vidéos.
 */
@Suppress("DEPRECATION")
class VerticalGridActivity : Activity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The black window background matches the grid's black search affordance colour.
        setContentView(R.layout.activity_vertical_grid)
        window.setBackgroundDrawableResource(R.color.black)
    }
}
