/*
 * Backend stand-in, images: a tiny light grey PNG for any image path the app asks for (the stand-in
 * answers picture paths at its own address, CloudShop.url), but for an uploaded file, served as sent
 * (Store.uploads), and the picture captcha drawn from its code.
 */
package backend;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class Images {
    private Images() {
    }

    static boolean isImagePath(String path) {
        return path.matches(".*\\.(png|jpe?g|gif|webp|bmp)$") || path.startsWith("uploads/") || path.startsWith("img/");
    }

    static Backend.Raw tiny() { // light grey, as the app's placeholders: a picture that shows, under which text stays readable
        BufferedImage img = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 4; i++) img.setRGB(i % 2, i / 2, 0xDDDDDD);
        return png(img);
    }

    static Backend.Raw captcha(String code) {
        BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
        g.drawString(code, 12, 22);
        g.dispose();
        return png(img);
    }

    private static Backend.Raw png(BufferedImage img) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bo);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Backend.Raw(200, "image/png", bo.toByteArray());
    }
}
