/*
 * Login screen that fills the email and password fields from shared preferences, then checks the
 * active network. If the network is usable, it shows a spinner, hides the form and asks the view
 * model for the walkthrough. Results from the view model's walkthrough, loginData and errorMessage
 * LiveData go to separate observer classes. The Next button's click listener is one of these
 * helpers too. Observers are added in onCreate, after the request starts. LiveData only delivers
 * once the activity is started, and then passes on the latest value, so a reply that is already
 * back still reaches its observer.
 */
package calraro.dini.apptv.ui.authentication

import app.viewmodel.AuthViewModel
import login.ActivityResultObserver
import login.LoginClickListener
import observers.ErrorMessageObserver
import support.LoginDataObserver

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import calraro.dini.apptv.R

import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthenticationActivity : FragmentActivity() {
    companion object {
        /**
         * Passed to both ActivityResultObserver and LoginClickListener as their state argument.
         */
        const val INITIAL_STATE = 0
    }
    /**
     * Koin resolves the view model lazily on first access and ties it to this activity's
     * lifecycle.
     */
    val viewModel: AuthViewModel by viewModel()

    /**
     * Each touch anywhere closes the soft keyboard if a view has focus. The event is then passed
     * on, so touches still reach their targets.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (currentFocus != null) {
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(currentFocus!!.windowToken,0)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        // ProfilesActivity reads this same preferences file for user_id and user_token.
        val pref = getSharedPreferences("sharedPreferences", MODE_PRIVATE)

        val username = pref.getString("username","")
        // The "" default makes the value non-null, so !! cannot throw. A missing or empty value
        // leaves the field blank.
        if(username!!.length > 0){
            val usernameField = findViewById<EditText>(R.id.et_mail)
            usernameField.setText(pref.getString("username",""))
        }

        val password = pref.getString("password","")
        if(password!!.length > 0){
            val passwordField = findViewById<EditText>(R.id.et_pass)
            passwordField.setText(pref.getString("password",""))
        }

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        // Cellular, Wi-Fi and Ethernet are handled the same way. With no active network, or any
        // other transport, only a toast appears, no request is sent and the form stays in its
        // layout state.
        if (capabilities != null) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                findViewById<ProgressBar>(R.id.auth_progressBar).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.auth_container).visibility = View.GONE
                viewModel.getWalkthrough()
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                findViewById<ProgressBar>(R.id.auth_progressBar).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.auth_container).visibility = View.GONE
                viewModel.getWalkthrough()
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                findViewById<ProgressBar>(R.id.auth_progressBar).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.auth_container).visibility = View.GONE
                viewModel.getWalkthrough()
            } else {
                Toast.makeText(this,"Problème de connexion", Toast.LENGTH_SHORT).show()
            }
        }else{
            Toast.makeText(this,"Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // Walkthrough results are handled with state 0, while login and error results below use 2.
        viewModel.walkthrough.observe(this, ActivityResultObserver(this, INITIAL_STATE))

        findViewById<Button>(R.id.next_btn).setOnClickListener(LoginClickListener(this, INITIAL_STATE))

        viewModel.loginData.observe(this@AuthenticationActivity, LoginDataObserver(this@AuthenticationActivity, 2))
        viewModel.errorMessage.observe(this@AuthenticationActivity, ErrorMessageObserver(this@AuthenticationActivity, 2))
    }
}
