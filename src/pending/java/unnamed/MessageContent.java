/*
 * Exposes the four view parts of a rendered message: header, image, button and footer.
 */
package unnamed;

public interface MessageContent {

  HeaderView getHeader();

  CardMessageView getImage();

  BannerRenderer getButton();

  FooterView getFooter();
}
