/*
 * Shows the privacy policy as one block of text built from two parallel arrays. onCreateView sets
 * the introduction, then appends each section header in bold followed by its section body, so
 * headers and bodies alternate in array order. makeSectionOfTextBold wraps a string in a
 * SpannableStringBuilder and sets bold the first place, ignoring case, where a second string
 * occurs in it. Here both arguments are the same header, so each whole header comes out bold.
 */
package com.galdevia.beautiful_photos.infoPage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdevia.beautiful_photos.R;

import java.util.Locale;

public class PrivacyPolicy extends Fragment
{
    TextView textView;
    /**
     * Nine section titles, each padded with blank lines so they stand apart from the body text
     * around them; header[i] introduces body[i + 1].
     */
    String header[] = {"\n\n1. What information do we collect?\n\n", "\n\n2. We use your Personal Information for the following purpose:\n\n", "\n\n3. Sharing of Information: \n\n",
            "\n\n4. Sharing of your Digital Photo Album by You with Family and Friends:\n\n", "\n\n5. Password-Protection: \n\n","\n\n6. Abiding by the Law:\n\n", "\n\n7. Cookies\n\n", "\n\n8. Grievance Officers\n\n"
            ,"\n\nAdvertisers:\n\n"};
    /**
     * Must hold exactly one more entry than header (ten against nine now), since the loop reads
     * body[i + 1] for every header index; adding a header without a body throws
     * ArrayIndexOutOfBoundsException.
     */
    String body[] = {"We are extremely proud of our commitment to protect your privacy. We value your trust in us. We will work hard to earn your confidence so that you can "+
            "enthusiastically use our services and recommend us to friends and family. Your trust and confidence are our highest priority. BeautifulPhotos assures " +
            "that we will not sell or rent your personal information to third parties without your consent. We and/or certain authorized third party service providers will use the " +
            "personal information provided by you to provide you with BETTER services, which are offered on our website (shop.example)\n",
            "We collect Personal Information while registration with BeautifulPhotos such as your,\n"+
            "Name including First and Last.\nAge\nEmail Address\nPostal Address\n" +
            "Phone Number\nZIP/Postal Code.\nShipping address.\n"
            + "You can terminate your account at any time. However, your information will be stored in archive on our server even after the termination or deletion of your account.",
            "a) To get in touch with you when necessary.\n" +
            "b) Provide the service requested by you.\n" +
            "c) Respond to your inquiries, resolve disputes and troubleshoot problems.\n",
            "Beautifulphotos shares Personal Information with carefully screened third-party service providers for the sole purpose of providing you with the products, services and information you have requested. Examples of such third-party service providers are credit card authorization companies and shippers. Beautifulphotos has instructed these service providers not to store, retain or access your Personal Information except to provide our services to you. Those portions of your personal information may include your name, shipping address, your e-mail address, and the products you ordered. Our suppliers will only be permitted to use your personal information to fulfil your order; other uses of your personal information are not allowed by us." ,
            "Sharing your pictures electronically through Beautifulphotos share service is one of the key benefits we offer. If you want to share pictures with friends and family, you need to enter their email addresses. An invitation with a web link created specifically for your picturesalbums will be sent to them. They may view, save, or avail of our services. We will not add their email addresses to a mailing list, or send them further email unless they sign up and choose to receive such communications from us per this privacy policy.\n\n",
            "When you create your account, you choose a private password for yourself. Be sure to keep your password confidential, safe and secure. If someone knows your password, they have access to your account and your personal information, and you are responsible for their activities. If you feel that your password is no longer private and confidential, be sure to change it. To ensure that you have properly logged out of your account, be sure to close your browser, especially on public computers, such as those found in libraries, schools and cyber-cafes." ,
             "Beautifulphotos may be required by law to disclose Personal Information to law enforcement and regulatory authorities.\n" +
            "Beautifulphotos reserves the right to modify the Privacy Policy at any time. For any clarifications, please write to support@mail.example\n\n" ,
             "A “cookie” is a small piece of information stored by a web server on a web browser so it can be later read back from that browser. Cookies are useful for enabling the browser to remember information specific to a given user. We place both permanent and temporary cookies in your computer’s hard drive. The cookies do not contain any of your personally identifiable information." ,
             "In accordance with Information Technology Act 2000 and rules made there under, the name and contact details of the Grievance Officer are provided below:\n"+
                     "We do not sell or rent your personal information to third parties for their marketing purposes without your explicit consent and we only use your information as described in the Privacy Policy. We view protection of your privacy as a very important community principle. We understand clearly that you and Your Information is one of our most important assets. We store and process Your Information on computers located in the India that are protected by physical as well as technological security devices. If you object to your Information being transferred or used in this way please do not use the Site." ,
            "Beautifulphotos may contain advertising and sponsorships. Advertisers and sponsors are solely responsible for ensuring that material submitted for inclusion on the Site is accurate and complies with applicable laws and the Publisher shall have no liability whatsoever in that regard. The Publisher shall not be liable for any illegality or any error, inaccuracy or problem in any Content and Material provided by any advertiser or sponsor."};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_privacy_policy,container, false);
        textView = (TextView)v.findViewById(R.id.privacypolicy);
        // setText replaces any earlier text, and the appends below build on it in order.
        textView.setText(body[0]);

        // body[0] is the introduction; each header is followed by the next body section
        for(int i = 0; i< header.length; i++)
        {
            // Passing the header as both arguments bolds the whole header, since it is found at
            // index 0 and the span runs to its full length.
            SpannableStringBuilder boldHeader = makeSectionOfTextBold(header[i], header[i]);

            // Writes each header to standard output; this has no effect on what the screen shows.
            System.out.println("Header : "+header[i]);
            // The bold span travels with the appended builder; the body appended next is a plain
            // string, so it stays regular.
            textView.append(boldHeader);
            textView.append(body[i + 1]);
        }

        return v;
    }
    /**
     * Returns text as a spannable with the first case-insensitive match of textToBold set bold;
     * when textToBold is empty, blank or not found, text is returned without any span.
     */
    public static SpannableStringBuilder makeSectionOfTextBold(String text, String textToBold){

        SpannableStringBuilder builder=new SpannableStringBuilder();

        // Empty or whitespace-only targets are skipped, and text is appended plain.
        if(textToBold.length() > 0 && !textToBold.trim().equals("")){

            //for counting start/end indexes
            String testText = text.toLowerCase(Locale.US);
            // Both strings are lowercased with Locale.US so the search ignores case without
            // depending on the device locale; the indexes found are then applied to the original
            // text.
            String testTextToBold = textToBold.toLowerCase(Locale.US);
            // indexOf gives -1 when the target is absent. For example, the header "\n\n7.
            // Cookies\n\n" searched for itself gives start 0 and end 14 (2 + 10 + 2 characters).
            int startingIndex = testText.indexOf(testTextToBold);
            int endingIndex = startingIndex + testTextToBold.length();

            if(startingIndex >= 0 && endingIndex >=0){
                if(startingIndex >= 0 && endingIndex >=0){
                    builder.append(text);
                    // Bold applies from startingIndex up to, but not including, endingIndex.
                    builder.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0);
                }else{
                    builder=builder.append(text);
                }
            }else{
                builder=builder.append(text);
            }
        }else{
            builder=builder.append(text);
        }
        // A builder is returned in every branch, never null, so callers can append it directly.
        return builder;
    }   }
