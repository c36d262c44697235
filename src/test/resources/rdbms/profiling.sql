CREATE SCHEMA shop;
CREATE TABLE shop.pets (id integer, "Name" text, owner text, age integer);
INSERT INTO shop.pets VALUES
  (1, 'Rex', 'ann', 3), (2, 'Tom', 'bob', 5), (3, 'Rex', 'cy', 3), (4, 'Kit', NULL, NULL), (5, NULL, 'dee', 9);
CREATE TABLE shop.owners (id integer, owner text);
INSERT INTO shop.owners VALUES (1, 'ann');
