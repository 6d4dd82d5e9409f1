package calraro.dini.apptv.ui.detailSaison

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import calraro.dini.apptv.R

/**
 * SaisonActivity : Cette activité gère l'affichage et la logique des détails et des saisons.
 */
class SaisonActivity : FragmentActivity() {
    /**
     * attachBaseContext : Cette méthode est utilisée pour attacher le contexte de base à l'activité.
     */
    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets ViewPump intercept view inflation for every layout this
        // activity inflates, so it must happen before any view is created.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
    /**
     * onCreate : Cette méthode est appelée lors de la création de l'activité.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first because both fragments are looked up by id from it; the
        // casts fail if either id holds another fragment type.
        setContentView(R.layout.activity_saison)
        // Obtenez les références aux fragments
        val rowsFragment =
            supportFragmentManager
                .findFragmentById(R.id.main_browse_fragment) as SaisonFragment
        // The title fragment receives selection callbacks, so the two fragments must coexist in
        // the same layout.
        val titleFragment =
            supportFragmentManager.findFragmentById(R.id.title_layout) as SaisonTitleFragment

        // Ajoutez un écouteur au RowsFragment pour mettre à jour le TitleFragment en fonction de l'interaction
        rowsFragment.mMovieInteractedListener = titleFragment
    }
}
